package com.gallalor.nav.bean

import com.baidu.mapapi.search.sug.SuggestionResult

/**
 * 搜索列表的一项：建议的名称、地址、搜索时的输入文字和建议本身
 */
class SearchBean(
    var title: String? = null,
    var content: String? = null,
    var key: String? = null,
    var locationBean: SuggestionResult.SuggestionInfo? = null
)
