/*
 * Receives suggestion-search results and turns them into the fragment's result list. Each
 * suggestion that has a coordinate becomes a SearchBean, the adapter gets the new list, and either
 * the list or the empty layout is made visible. Results are ignored when the user cancelled the
 * search or the fragment is gone.
 */
package com.gallalor.nav.ui.fragment

import android.util.Log
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener
import com.baidu.mapapi.search.sug.SuggestionResult
import com.gallalor.nav.bean.SearchBean
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible

/**
 * 处理搜索建议结果，只保留带坐标的建议并刷新列表
 */
class SearchSuggestionListener(private val click:FeedDhFragment.ProxyClick,private val fragment:FeedDhFragment) : OnGetSuggestionResultListener {
    override fun onGetSuggestionResult(result : SuggestionResult?) {
        // A cancelled search drops the result before any UI change, so searchLoading is not
        // cleared on this path.
        if (click.cancelSearch) {
            return
        }

        if (fragment.isFragmentDestroy()) {
            // Fragment 已销毁则跳过异步 UI 更新
            return
        }

        fragment.searchLoading(false)
        val allSuggestions = result?.allSuggestions
        allSuggestions?.forEach { suggestionInfo ->
            Log.e("Test", "onGetSuggestionResult $suggestionInfo")
        }
        // The result panel is shown even for a null or empty result, which then falls through to
        // the empty layout.
        fragment.mViewModel.showSearchResult.value = true
        var searchList = emptyList<SearchBean>()
        if (result != null && allSuggestions != null) {
            // Suggestions whose pt is null are dropped. For example, 5 suggestions with 2 lacking
            // pt yield 3 beans.
            val needList = allSuggestions.filter { suggestionInfo ->
                suggestionInfo.pt != null
            }
            searchList = needList.map { suggestionInfo ->
                SearchBean().apply {
                    title = suggestionInfo.key
                    content = suggestionInfo.address
                    // key takes the input text as it is when the result arrives, which may differ
                    // from the text that started the search.
                    key = fragment.mDatabind.inputEditText.text.toString()
                    locationBean = suggestionInfo
                }

            }

        }
        fragment.mAdapter.setList(searchList)
        // An empty list covers a null result, no suggestions, or no suggestion with a coordinate.
        if (searchList.isEmpty()) {
            fragment.mDatabind.searchList.gone()
            fragment.mDatabind.emptyLayout.visible()
        } else {
            fragment.mDatabind.searchList.visible()
            fragment.mDatabind.emptyLayout.gone()
        }

    }
}
