/*
 * Robolectric tests of the splash's response to failing statuses of the Index/appConfig request,
 * each given as a canned backend reply. setUp starts and resets the backend, empties the config
 * LiveData and the global bean, and sets KEY_SHOW_GUIDE to false. Every splash built is recorded,
 * so tearDown can destroy any still alive. The checks cover the stored uid, toasts, finishing,
 * started activities and the retry count.
 */
package com.gallalor.splash.activity

import android.content.Intent
import android.widget.TextView
import backend.BackendServer
import com.gallalor.splash.waitUntil
import com.garrilix.common.app.AppInitModel
import com.garrilix.common.clear
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.model.AppConfigModel
import com.garrilix.common.uid.UidUtil
import com.garrilix.common.utils.AppConfigCacheManager
import com.garrilix.mvvm.utils.data.MMKVUtils
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** What the splash does with each error code of the config request. */
@RunWith(RobolectricTestRunner::class)
class SplashConfigErrorTest {
    private val config = "Index/appConfig"

    @Before
    fun setUp() {
        BackendServer.start()
        BackendServer.reset()
        AppInitModel.appConfigLiveData.clear()
        AppConfigModel.mAppConfigBean = AppConfigBean()
        MMKVUtils.put("KEY_SHOW_GUIDE", false)
    }

    @After
    fun tearDown() {
        splashes.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        BackendServer.reset()
        AppConfigModel.mAppConfigBean = AppConfigBean()
        AppInitModel.appConfigLiveData.clear()
    }

    /**
     * The reply has status and msg but no data, e.g. failWith(500, "busy") sends
     * {"status":500,"msg":"busy"}.
     */
    private fun failWith(status: Int, msg: String) =
        BackendServer.answer(config, """{"status":$status,"msg":"$msg"}""")

    private val splashes = mutableListOf<ActivityController<HomeSplashActivity>>()

    private fun splash(): ActivityController<HomeSplashActivity> =
        Robolectric.buildActivity(HomeSplashActivity::class.java).setup().also { splashes += it }

    /**
     * Drains the activity's own started-activity queue until it yields null and returns the class
     * names in start order.
     */
    private fun startedActivities(activity: HomeSplashActivity): List<String> =
        generateSequence { shadowOf(activity).nextStartedActivity }.map { it.component!!.className }.toList()

    @Test
    fun uidRejectedClearsItAndAsksAgain() {
        UidUtil.getInstance().saveUid("555")
        failWith(11003, "uid invalid")
        splash()
        waitUntil { UidUtil.getInstance().readUid().isEmpty() }
        // The reset puts back the backend's normal answer, so the retried request, sent with the
        // cleared uid, succeeds.
        BackendServer.reset()
        waitUntil { AppConfigModel.mAppConfigBean.isNewConfig }
        // Asked without a uid, the backend gave a new one.
        assertNotEquals("555", UidUtil.getInstance().readUid())
        assertFalse(UidUtil.getInstance().readUid().isEmpty())
    }

    @Test
    fun cancelledAccountToastsThenClosesAll() {
        failWith(11005, "账号已注销")
        val activity = splash().get()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast())
        // The toast comes first: the activity stays open until the main looper is advanced by one
        // second.
        assertFalse(activity.isFinishing)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(activity.isFinishing)
        assertFalse(startedActivities(activity).contains(MainActivity::class.java.name))
    }

    @Test
    fun blockedAccountToastsTheMessageAndClosesAll() {
        // 11007 does the same.
        failWith(11006, "账号异常")
        val activity = splash().get()
        // The wait is on isFinishing rather than on the toast, so the toast check below runs only
        // after the close.
        waitUntil { activity.isFinishing }
        assertEquals("账号异常", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun toolErrorOpensTheErrorPageWithTheMessage() {
        failWith(11060, "该工具已停用")
        val activity = splash().get()
        waitUntil { activity.isFinishing }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ToolErrorActivity::class.java.name, next.component!!.className)
        // A copy of the intent the splash started builds the error page, so the page is checked
        // with exactly the extras the splash sent.
        val page = Robolectric.buildActivity(ToolErrorActivity::class.java, Intent(next)).setup().get()
        assertTrue(page.findViewById<TextView>(com.gallalor.splash.R.id.tv_error_msg)?.text == "该工具已停用")
    }

    @Test
    fun otherFailuresRetryTwiceThenUseTheCache() {
        AppConfigCacheManager.saveAppConfigCache(Gson().fromJson("""{"bd_ak":"cached"}""", AppConfigBean::class.java))
        failWith(500, "busy")
        splash()
        waitUntil { AppConfigModel.mAppConfigBean.isNewConfig }
        assertEquals("cached", AppConfigModel.mAppConfigBean.bd_ak)
        // The sleep and idle give a further retry time to arrive, so a count of three (one try
        // plus two retries) also shows there was no fourth.
        Thread.sleep(200)
        ShadowLooper.idleMainLooper()
        assertEquals(3, BackendServer.received(config).size)
    }

    @Test
    fun collapseSwitchStopsOnTheSplash() {
        BackendServer.answer(
            config, """{"status":200,"msg":"ok","data":{"system_conf":{"kp_wait_time":"1"},"user_data":{"collapse_switch":1}}}"""
        )
        val activity = splash().get()
        waitUntil {
            // Each poll also advances the main looper by 500 ms so that timed work posted there
            // can run.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            BackendServer.received("Ad/apiErrRecord").any { it["msg"] == "开启崩溃开关" }
        }
        // Five more seconds, well past the one-second kp_wait_time, must leave the splash open and
        // MainActivity unstarted.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertFalse(activity.isFinishing)
        assertFalse(startedActivities(activity).contains(MainActivity::class.java.name))
    }
}
