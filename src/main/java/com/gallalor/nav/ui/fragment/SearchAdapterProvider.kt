package com.gallalor.nav.ui.fragment

import com.gallalor.nav.ui.adapter.SearchListAdapter

// 搜索列表适配器
val mSearchAdapterProvider = {
    SearchListAdapter()
}
