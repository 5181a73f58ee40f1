/*
 * Keeps app-wide UI state in one AppViewModel, created lazily the first time appViewModel is read.
 * Every screen that uses appViewModel shares the same LiveData instances. isShowTab holds a
 * current value, while the other fields are EventLiveData and only deliver values set after an
 * observer subscribes.
 */
package com.garrilix.common.app

import androidx.lifecycle.MutableLiveData
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** State shared by the whole app (tab bar, page switches). */
val appViewModel: AppViewModel by lazy { AppViewModel() }

class AppViewModel : BaseViewModel() {
    /** Whether the bottom tab bar shows. */
    val isShowTab = MutableLiveData(true)

    /** Asks the map tab to enter distance measuring. */
    val dhToDistanceMode = EventLiveData<Boolean>()

    /** Shows/hides and recolours the tab bar. */
    val tabCustomEvent = EventLiveData<TabCustomBean>()

    /** Switches the main screen to the tab with this menu id. */
    val intentToPage = EventLiveData<Int>()

    /** Menu id of the tab just selected. */
    val tabSelectedEvent = EventLiveData<Int>()
}

/** Tab bar look requested through [AppViewModel.tabCustomEvent]. */
class TabCustomBean(val isShow: Boolean, val backgroundColor: Int? = null)
