/*
 * Drives ExbAdControl.showAd and checkShowAd against Ad/getAdSwitch replies scripted per case,
 * reading outcomes from AdEvents and from the ad view in the activity's content. setUp starts the
 * backend, clears ad state and saves a uid before MSdkModule.init and the activity. tearDown puts
 * back an empty AppConfigBean, so the cap set in the last test limits no other test.
 */
package com.garrilix.ad

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.gallalor.splash.waitUntil
import com.garrilix.ad.bean.AdSwitchBean
import com.garrilix.ad.msdk.MSdkModule
import com.garrilix.ad.msdk.presenter.mix.ExbMixAdPresenter
import com.garrilix.common.app.JlApp
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.model.AppConfigModel
import com.garrilix.common.uid.UidUtil
import com.garrilix.mvvm.utils.data.MMKVUtils
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Ads shown by scene through the backend's ad switch. */
@RunWith(RobolectricTestRunner::class)
class ExbAdControlTest {
    private val events = AdEvents()
    private lateinit var activity: Activity
    private val content get() = activity.findViewById<ViewGroup>(android.R.id.content)

    @Before
    fun setUp() {
        BackendServer.start()
        resetAds()
        UidUtil.getInstance().saveUid("7")
        MSdkModule.init(ApplicationProvider.getApplicationContext())
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        BackendServer.reset()
        AppConfigModel.mAppConfigBean = AppConfigBean()
    }

    private fun answerSwitch(switch: String) =
        BackendServer.answer("Ad/getAdSwitch", """{"status":200,"msg":"ok","data":$switch}""")

    private fun fullAdSwitch(adNum: Int, module: String = "cqp") =
        answerSwitch("""{"is_continue":"1","ad_type":"10","module_type":"$module","ad_num":"$adNum","timeout_period":"3"}""")

    /**
     * Returns the events up to the first callback; later ones, like success after a close, reach
     * only events.list.
     */
    private fun showAd(scene: String): List<String> {
        events.list.clear()
        ExbAdControl.showAd(scene, activity, events)
        waitUntil { events.list.isNotEmpty() }
        return events.list.toList()
    }

    /** Lets the placeholder video play out, then closes it. */
    private fun watchAndClose(ad: View) {
        // idleFor runs the main-looper tasks due within 5 s of virtual time, so the click comes
        // after playback and closes the ad; a click with no wait skips it, as in
        // adNumAboveOneChainsTheNextAd.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        ad.performClick()
    }

    @Test
    fun scenesWithoutAUsableSwitchShowNothing() {
        // There is no waitUntil here: for an empty scene the failure, with type 0, is expected to
        // arrive before showAd returns.
        ExbAdControl.showAd("", activity, events)
        assertEquals(listOf("failed0"), events.list)

        // The filler; is_continue "0" also stops the scene for today, without asking again.
        answerSwitch("""{"is_continue":"0","ad_type":"0","module_type":"cqp","ad_num":"1"}""")
        assertEquals(listOf("failed-1"), showAd("stopped_scene"))
        assertEquals(listOf("failed-1"), showAd("stopped_scene"))
        assertEquals(1, BackendServer.received("Ad/getAdSwitch").size)

        // With no module_type this fails with 0, unlike the -1 of a stopped scene, and it adds no
        // ad view.
        answerSwitch("""{"is_continue":"1","ad_type":"10","ad_num":"1"}""")
        assertEquals(listOf("failed0"), showAd("no_module_scene"))
        assertNull(adIn(content))

        val asked = mutableListOf<Any>()
        // Records "no" from the first lambda or the switch bean from the second; single() throws
        // unless exactly one was recorded.
        fun check(scene: String): Any {
            asked.clear()
            ExbAdControl.checkShowAd(scene, { asked += "no" }, { asked += it })
            waitUntil { asked.isNotEmpty() }
            return asked.single()
        }
        assertEquals("no", check("stopped_scene"))
        answerSwitch("""{"is_continue":"1","ad_type":"10","module_type":"cqp","ad_num":"0"}""")
        assertEquals("no", check("zero_scene"))
        fullAdSwitch(2)
        // A usable switch comes back as the parsed bean, with ad_num still the string "2".
        assertEquals("2", (check("two_scene") as AdSwitchBean).ad_num)
    }

    @Test
    fun usableSwitchShowsTheMixedAdAndReportsShowThenSuccess() {
        // This is not the default module, so a matching module_type in the report can only come
        // from this switch.
        fullAdSwitch(1, "cqp_report")
        assertEquals(listOf("show"), showAd("dh_page_cqp_ad"))
        val ad = adIn(content)!!
        waitUntil {
            BackendServer.received("Users/advert").any {
                listOf(it["event_type"], it["small_type"], it["module_type"]) == listOf("1", "插全屏", "cqp_report")
            }
        }

        watchAndClose(ad)
        assertEquals(listOf("show", "success"), events.list)
        assertNull(adIn(content))
    }

    @Test
    fun adNumAboveOneChainsTheNextAd() {
        fullAdSwitch(2)
        assertEquals(listOf("show"), showAd("chain_scene"))
        val first = adIn(content)!!
        // Waits for a cached ad of type "10", the switch's ad_type, because the second ad is read
        // right after the click with no wait.
        waitUntil { ExbMixAdPresenter.hasCache("10", activity) }
        first.performClick() // skipped: the next ad follows
        val second = adIn(content)!!
        assertNotSame(first, second)
        watchAndClose(second)
        // Two shows and one success: the skipped first ad is not passed on while the chain goes
        // on, and only the chain's end is reported.
        assertEquals(listOf("show", "show", "success"), events.list)
    }

    @Test
    fun dailyCapAndTheShutdownReportStopShows() {
        // A max_ad_num of "1", with a stamp of now and a count of 1, means today's quota is used
        // up, so showAd fails with -1.
        AppConfigModel.mAppConfigBean = Gson().fromJson("""{"system_conf":{"max_ad_num":"1"}}""", AppConfigBean::class.java)
        MMKVUtils.put("ad_show_times_time", System.currentTimeMillis())
        MMKVUtils.put("ad_show_times", 1)
        fullAdSwitch(1)
        assertEquals(listOf("failed-1"), showAd("capped_scene"))

        // Back under the cap; is_show 0 lets this ad show, then sets isCloseAllAd, after which
        // showAd fails with -1 and adds no view.
        MMKVUtils.put("ad_show_times", 0)
        BackendServer.answer("Users/ahutdownaAdShow", """{"status":200,"msg":"ok","data":{"is_show":0}}""")
        assertEquals(listOf("show"), showAd("shutdown_scene"))
        waitUntil { JlApp.mApp.isCloseAllAd }
        adIn(content)!!.performClick()
        assertEquals(listOf("failed-1"), showAd("after_shutdown_scene"))
        assertNull(adIn(content))
    }
}
