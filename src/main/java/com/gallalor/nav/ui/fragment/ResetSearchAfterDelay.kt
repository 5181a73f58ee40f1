/*
 * Waits 200 ms, then clears the search input, hides the search result panel and shows the bottom
 * tab again.
 */
package com.gallalor.nav.ui.fragment

import com.garrilix.common.app.appViewModel
import kotlinx.coroutines.delay

/**
 * 进入导航页后稍作延迟，清空搜索状态并恢复底部 Tab
 */
internal suspend fun FeedDhFragment.resetSearchAfterDelay(click:FeedDhFragment.ProxyClick) {
    delay(200)
    // The fragment may have been destroyed during the delay, so the view and state updates are
    // skipped in that case.
    if (isFragmentDestroy()) return
    click.onCleanEditAll()
    mViewModel.showSearchResult.value = false
    appViewModel.isShowTab.value = true
}
