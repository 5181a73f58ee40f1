/*
 * Robolectric tests for the splash screen once the agreement is given; the shared helpers
 * readySplash and splashDone bracket each test. splashToMain polls the running splash until
 * MainActivity is among the started activities and collects every progress text on the way. The
 * tests then check the backend request, the stored uid, the cached config, a warm relaunch and an
 * ad SDK that reports late.
 */
package com.gallalor.splash.activity

import android.app.Application
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.gallalor.splash.R
import com.gallalor.splash.readySplash
import com.gallalor.splash.splashDone
import com.gallalor.splash.waitUntil
import com.garrilix.ad.msdk.MSdkModule
import com.garrilix.ad.resetAds
import com.garrilix.common.app.JlApp
import com.garrilix.common.model.AppConfigModel
import com.garrilix.common.uid.UidUtil
import com.garrilix.common.utils.AppConfigCacheManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The splash with the agreement given. */
@RunWith(RobolectricTestRunner::class)
class HomeSplashActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    // A one-second wait after the config keeps the run short.
    @Before
    fun setUp() = readySplash(1)

    @After
    fun tearDown() = splashDone()

    /** Launches the splash and runs it until it opens the main screen; returns it and the texts it showed. */
    private fun splashToMain(): Pair<ActivityController<HomeSplashActivity>, Set<String>> {
        val controller = Robolectric.buildActivity(HomeSplashActivity::class.java).setup()
        val splash = controller.get()
        val texts = mutableSetOf<String>()
        val started = mutableListOf<String>()
        // Each poll records the current progress text and drains the whole started-activity queue.
        // generateSequence stops at the first null, so an activity started earlier cannot hide
        // MainActivity.
        waitUntil {
            splash.findViewById<TextView>(R.id.tv_desc)?.let { texts += it.text.toString() }
            generateSequence { shadowOf(app).nextStartedActivity }.forEach { started += it.component!!.className }
            MainActivity::class.java.name in started
        }
        return controller to texts
    }

    @Test
    fun splashShowsProgressLoadsTheConfigAndOpensTheMainScreen() {
        val (controller, texts) = splashToMain()
        val splash = controller.get()

        assertEquals("导航", splash.findViewById<TextView>(R.id.tv_app_name).text.toString())
        assertNotNull(splash.findViewById<ImageView>(R.id.iv_app_icon).drawable)
        // [1-9]\d? accepts 1 to 99, e.g. "…42%", so the test proves that a value between the start
        // and 100% was shown.
        assertTrue(texts.toString(), texts.any { Regex("正在加载精彩内容…[1-9]\\d?%").matches(it) })
        assertEquals("正在加载精彩内容…100%", splash.findViewById<TextView>(R.id.tv_desc).text.toString())
        // The first config request carries an empty uid; the "7" checked below comes from the
        // backend's answer.
        assertEquals("", BackendServer.received("Index/appConfig").first()["uid"])
        assertEquals(listOf(50, 51, 52), AppConfigModel.mAppConfigBean.tab_list!!.map { it.id })
        // The uid the backend gives this install is kept, and the config is cached.
        assertEquals("7", UidUtil.getInstance().readUid())
        assertEquals(listOf(50, 51, 52), AppConfigCacheManager.obtainAppConfigCache()!!.tab_list.map { it.id })
        assertTrue(splash.isFinishing)

        // A warm relaunch in the same process, with no splash id to be had, goes on after its wait.
        BackendServer.answer("Ad/getAdIds", """{"status":200,"msg":"ok","data":{"code":{"feed_id":"backend-feed"}}}""")
        resetAds()
        val (again, againTexts) = splashToMain()
        assertTrue(againTexts.toString(), againTexts.any { Regex("正在加载精彩内容…[1-9]\\d?%").matches(it) })
        assertTrue(again.get().isFinishing)
    }

    /** An ad SDK that reports only after the splash has gone on leaves that splash alone. */
    @Test
    fun aLateAdSdkLeavesTheGoneSplashAlone() {
        JlApp.mApp.afterAgreePolicyInit()
        shadowOf(Looper.getMainLooper()).idle()
        // The ad SDK has not reported yet, as in a new process.
        MSdkModule.isInitMSdkResult.value = null
        // Setting the value to null still bumps LiveData's version, so an observer added later
        // would receive that null. Forcing the private mVersion back to -1, LiveData's start
        // version, makes the data look never set.
        LiveData::class.java.getDeclaredField("mVersion").apply { isAccessible = true }.setInt(MSdkModule.isInitMSdkResult, -1)
        // The splash is run to the main screen and then taken through pause, stop and destroy. Any
        // observer it left on isInitMSdkResult therefore belongs to a destroyed owner.
        splashToMain().first.pause().stop().destroy()

        // The late true must leave isDisableSplash false and must find no observer still attached.
        MSdkModule.isInitMSdkResult.value = true
        assertFalse(JlApp.mApp.isDisableSplash)
        assertFalse(MSdkModule.isInitMSdkResult.hasObservers())
    }
}
