/*
 * Robolectric tests for the main screen's bottom tab bar. With the test backend's config loaded,
 * each config tab becomes a menu item whose selection moves the view pager. appViewModel events
 * select a tab, hide or show the bar and recolour it. tearDown restores the shared appViewModel
 * flag, the global config bean and the backend, because they live outside the activity and would
 * carry into the next test.
 */
package com.gallalor.splash.activity

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import backend.BackendServer
import com.gallalor.splash.R
import com.gallalor.splash.loadAppConfig
import com.garrilix.common.app.TabCustomBean
import com.garrilix.common.app.appViewModel
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.model.AppConfigModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The main screen's tabs and the events that act on the tab bar. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @After
    fun tearDown() {
        appViewModel.isShowTab.value = true
        AppConfigModel.mAppConfigBean = AppConfigBean()
        BackendServer.reset()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun tabsFromTheConfigSwitchPagesAndFollowTheBarEvents() {
        BackendServer.start()
        loadAppConfig()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val bar = main.mDatabind.bottomNavigation
        val menu = bar.menu
        assertEquals(listOf(R.id.navigation_dh, R.id.navigation_dq, R.id.navigation_wd), (0 until menu.size()).map { menu.getItem(it).itemId })
        assertEquals(listOf("导航", "地球", "我的"), (0 until menu.size()).map { menu.getItem(it).title.toString() })

        // Selecting the third item moves the pager to index 2 and publishes that item's id as
        // tabSelectedEvent.
        bar.selectedItemId = R.id.navigation_wd
        idle()
        assertEquals(2, main.mDatabind.viewPager.currentItem)
        assertEquals(R.id.navigation_wd, appViewModel.tabSelectedEvent.value)

        appViewModel.intentToPage.value = R.id.navigation_dh
        idle()
        assertEquals(R.id.navigation_dh, bar.selectedItemId)
        assertEquals(0, main.mDatabind.viewPager.currentItem)

        appViewModel.isShowTab.value = false
        assertEquals(View.GONE, bar.visibility)
        appViewModel.isShowTab.value = true
        assertEquals(View.VISIBLE, bar.visibility)

        // A TabCustomBean of false and red both hides the bar and gives it a ColorDrawable
        // background of that colour.
        appViewModel.tabCustomEvent.value = TabCustomBean(false, Color.RED)
        assertEquals(View.GONE, bar.visibility)
        assertEquals(Color.RED, (bar.background as ColorDrawable).color)
    }

    @Test
    fun withoutTabsInTheConfigOneMapTabShows() {
        // No backend is started and no config is loaded here, so the global config bean is the
        // empty one restored by tearDown.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val menu = main.mDatabind.bottomNavigation.menu
        assertEquals(1, menu.size())
        assertEquals(R.id.navigation_dh, menu.getItem(0).itemId)
        assertEquals("导航", menu.getItem(0).title.toString())
    }
}
