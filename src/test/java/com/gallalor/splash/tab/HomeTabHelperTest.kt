/*
 * Checks HomeTabHelper.createTabDataList, which turns config TabBeans into bottom-tab entries. The
 * input is out of order and includes an unknown id 7, to show that input order is kept and unknown
 * ids are dropped.
 */
package com.gallalor.splash.tab

import com.gallalor.nav.ui.fragment.FeedDhFragment
import com.gallalor.splash.R
import com.gallalor.splash.fragment.WebHomeFragment
import com.garrilix.common.bean.TabBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The mapping of config tab ids to bottom tabs. */
@RunWith(RobolectricTestRunner::class)
class HomeTabHelperTest {

    @Test
    fun ids50To52MapToTheirTabsInOrderAndOtherIdsAreDropped() {
        val tabs = listOf(52, 7, 50, 51).map { tabId -> TabBean().apply { id = tabId; name = "t$tabId"; path = "http://page/$tabId" } }
        val data = HomeTabHelper.createTabDataList(tabs)

        // 52, 7, 50, 51 becomes wd, dh, dq. Id 50 gets a FeedDhFragment, while 51 and 52 each get
        // a WebHomeFragment on their own path.
        assertEquals(listOf(R.id.navigation_wd, R.id.navigation_dh, R.id.navigation_dq), data.map { it.id })
        assertEquals(listOf("t52", "t50", "t51"), data.map { it.title.toString() })
        assertEquals(listOf(R.drawable.bottom_navigation_wd, R.drawable.bottom_navigation_dh, R.drawable.bottom_navigation_dq), data.map { it.icon })
        assertTrue(data[1].content is FeedDhFragment)
        assertEquals("http://page/52", (data[0].content as WebHomeFragment).url)
        assertEquals("http://page/51", (data[2].content as WebHomeFragment).url)
    }
}
