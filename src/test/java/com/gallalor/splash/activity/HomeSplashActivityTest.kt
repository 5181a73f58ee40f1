package com.gallalor.splash.activity

import android.app.Application
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.gallalor.splash.R
import com.gallalor.splash.utils.WaitAdHandler
import com.gallalor.splash.waitUntil
import com.garrilix.ad.resetAds
import com.garrilix.common.app.AppInitModel
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.model.AppConfigModel
import com.garrilix.mvvm.utils.data.MMKVUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J2: the splash with the agreement given. */
@RunWith(RobolectricTestRunner::class)
class HomeSplashActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        BackendServer.start()
        // A one-second wait after the config keeps the run short.
        val config = javaClass.getResource("/backend/Index/appConfig.json")!!.readText()
        BackendServer.answer("Index/appConfig", config.replace(Regex("\"kp_wait_time\"\\s*:\\s*\"\\d+\""), "\"kp_wait_time\": \"1\""))
        AppInitModel.appConfigLiveData.value = null
        MMKVUtils.put("KEY_SHOW_GUIDE", false)
    }

    @After
    fun tearDown() {
        WaitAdHandler.cancel()
        BackendServer.reset()
        AppConfigModel.mAppConfigBean = AppConfigBean()
    }

    /** Launches the splash and runs it until it opens the main screen; returns it and the texts it showed. */
    private fun splashToMain(): Pair<HomeSplashActivity, Set<String>> {
        val splash = Robolectric.buildActivity(HomeSplashActivity::class.java).setup().get()
        val texts = mutableSetOf<String>()
        val started = mutableListOf<String>()
        waitUntil {
            splash.findViewById<TextView>(R.id.tv_desc)?.let { texts += it.text.toString() }
            generateSequence { shadowOf(app).nextStartedActivity }.forEach { started += it.component!!.className }
            MainActivity::class.java.name in started
        }
        return splash to texts
    }

    @Test
    fun splashShowsProgressLoadsTheConfigAndOpensTheMainScreen() {
        val (splash, texts) = splashToMain()

        assertEquals("导航", splash.findViewById<TextView>(R.id.tv_app_name).text.toString())
        assertNotNull(splash.findViewById<ImageView>(R.id.iv_app_icon).drawable)
        assertTrue(texts.toString(), texts.any { Regex("正在加载精彩内容…[1-9]\\d?%").matches(it) })
        assertEquals("正在加载精彩内容…100%", splash.findViewById<TextView>(R.id.tv_desc).text.toString())
        assertTrue(BackendServer.received("Index/appConfig").isNotEmpty())
        assertEquals(listOf(50, 51, 52), AppConfigModel.mAppConfigBean.tab_list!!.map { it.id })
        assertTrue(splash.isFinishing)

        // A warm relaunch in the same process, with no splash id to be had, goes on after its wait.
        BackendServer.answer("Ad/getAdIds", """{"status":200,"msg":"ok","data":{"code":{"feed_id":"backend-feed"}}}""")
        resetAds()
        val (again, againTexts) = splashToMain()
        assertTrue(againTexts.toString(), againTexts.any { Regex("正在加载精彩内容…[1-9]\\d?%").matches(it) })
        assertTrue(again.isFinishing)
    }
}
