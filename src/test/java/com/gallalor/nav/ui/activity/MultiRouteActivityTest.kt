/*
 * Robolectric tests of route guidance, with a local backend and the navigation SDK started for
 * each test. They cover the route button waiting for a GPS fix, a failed route plan, the stop
 * broadcast and muted voice. Speech is read through the SDK's outer TTS player callback. tearDown
 * restores the voice mode, the tab flag and the backend so the tests stay independent.
 */
package com.gallalor.nav.ui.activity

import android.content.Context
import android.content.Intent
import backend.BackendServer
import com.baidu.navisdk.adapter.BNRoutePlanNode
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory
import com.gallalor.nav.bd.BdNaviSdkHelper
import com.gallalor.nav.constants.Constants
import com.gallalor.nav.grantLocation
import com.gallalor.nav.idle
import com.gallalor.nav.openMapTab
import com.gallalor.nav.pickPlace
import com.gallalor.nav.resetClicks
import com.gallalor.nav.setFix
import com.gallalor.nav.setGps
import com.gallalor.nav.ui.fragment.FeedGuideFragment
import com.garrilix.common.app.appViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Route guidance from the map tab's route button to the guidance page, and its voice. */
@RunWith(RobolectricTestRunner::class)
class MultiRouteActivityTest {
    /**
     * A getter, so it reads the SDK's current callback each time; it is null until the SDK has set
     * it.
     */
    private val player get() = BaiduNaviManagerFactory.getTTSManager().outerTTSPlayerCallback

    @Before
    fun setUp() {
        resetClicks()
        BackendServer.start()
        BdNaviSdkHelper.init(RuntimeEnvironment.getApplication())
        // Polls for up to ten seconds for the player callback after init; if it is still null, the
        // tests that use player fail.
        val end = System.currentTimeMillis() + 10_000
        while (player == null && System.currentTimeMillis() < end) Thread.sleep(10)
    }

    @After
    fun tearDown() {
        BdNaviSdkHelper.setVoiceMode(0)
        appViewModel.isShowTab.value = true
        BackendServer.reset()
    }

    /**
     * Starts MultiRouteActivity directly with an end node and an optional start node; a null start
     * leaves that extra out.
     */
    private fun guide(start: Pair<Double, Double>?, end: Pair<Double, Double>): MultiRouteActivity {
        fun node(at: Pair<Double, Double>) = BNRoutePlanNode.Builder().latitude(at.first).longitude(at.second).build()
        val intent = Intent(RuntimeEnvironment.getApplication(), MultiRouteActivity::class.java)
            .putExtra(MultiRouteActivity.END_NODE, node(end))
        start?.let { intent.putExtra(MultiRouteActivity.START_NODE, node(it)) }
        return Robolectric.buildActivity(MultiRouteActivity::class.java, intent).setup().get().also { idle() }
    }

    @Test
    fun routeButtonWaitsForAFixThenOpensGuidanceThatSpeaks() {
        grantLocation()
        setGps(true)
        val (main, tab) = openMapTab()
        pickPlace(tab, "天坛")
        tab.mDatabind.pathBtn.performClick()
        idle()
        // Without a fix the button starts nothing yet.
        assertNull(shadowOf(main).peekNextStartedActivity())
        // The fix comes a moment later; then guidance starts from it.
        setFix(39.90, 116.40)
        idle(1000)
        val route = shadowOf(main).nextStartedActivity
        assertEquals(MultiRouteActivity::class.java.name, route.component!!.className)
        val start = route.getParcelableExtra<BNRoutePlanNode>(MultiRouteActivity.START_NODE)!!
        val end = route.getParcelableExtra<BNRoutePlanNode>(MultiRouteActivity.END_NODE)!!
        assertEquals(39.90 to 116.40, start.latitude to start.longitude)
        // The end comes from the first search result picked above.
        assertEquals(39.882210 to 116.406605, end.latitude to end.longitude)

        val activity = Robolectric.buildActivity(MultiRouteActivity::class.java, route).setup().get()
        idle()
        val page = activity.supportFragmentManager.findFragmentByTag("RouteGuide") as FeedGuideFragment
        // The SDK's map view must be placed inside the page's guidance layout.
        assertSame(page.mDatabind.dhLayout, BaiduNaviManagerFactory.getMapManager().mapView.parent)
        // The latest text given to the TTS player is the guidance page's start text.
        assertEquals("开始导航", player.curTTSSpeech)
    }

    @Test
    fun failedPlanToastsAndCloses() {
        // Without a start node, the test expects a failure toast, a finishing page and no guidance
        // fragment.
        val activity = guide(null, 39.88 to 116.40)
        assertEquals("算路失败", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
        assertNull(activity.supportFragmentManager.findFragmentByTag("RouteGuide"))
    }

    @Test
    fun onlyThisAppsBroadcastsReachThePage() {
        val activity = guide(39.90 to 116.40, 39.88 to 116.40)
        val receiver = shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers
            .single { it.intentFilter.hasAction(Constants.sNaviStopAction) }
        // The receiver must be registered as not exported, so broadcasts from other apps cannot
        // reach it; the test then sends one addressed to this package.
        assertTrue(receiver.flags and Context.RECEIVER_NOT_EXPORTED != 0)
        activity.sendBroadcast(Intent(Constants.sNaviStopAction).setPackage(activity.packageName))
        idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun mutedVoiceSpeaksNothing() {
        // Speaks a marker text first, so finding the same current speech afterwards shows the
        // muted guidance said nothing.
        player.playTTSText("准备", "0", 0, null)
        // Switches to the voice mode this test expects to be muted; tearDown sets it back to 0.
        BdNaviSdkHelper.setVoiceMode(2)
        val activity = guide(39.90 to 116.40, 39.88 to 116.40)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("RouteGuide") is FeedGuideFragment)
        assertEquals("准备", player.curTTSSpeech)
    }
}
