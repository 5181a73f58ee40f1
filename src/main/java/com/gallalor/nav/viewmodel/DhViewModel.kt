/*
 * Shares screen state as LiveData: whether search results show, the chosen Baidu map suggestion
 * entry, and a distance-mode flag; both flags start false.
 */
package com.gallalor.nav.viewmodel

import androidx.lifecycle.MutableLiveData

import com.baidu.mapapi.search.sug.SuggestionResult

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class DhViewModel : BaseViewModel() {
    val showSearchResult = MutableLiveData<Boolean>(false)
    val selectLocation = MutableLiveData<SuggestionResult.SuggestionInfo>()

    //是否是距离模式
    val showDistanceMode = MutableLiveData(false)
}
