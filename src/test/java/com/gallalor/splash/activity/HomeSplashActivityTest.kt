package com.gallalor.splash.activity

import android.app.Application
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.gallalor.splash.R
import com.gallalor.splash.utils.WaitAdHandler
import com.gallalor.splash.waitUntil
import com.garrilix.common.app.AppInitModel
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.model.AppConfigModel
import com.garrilix.mvvm.utils.data.MMKVUtils
import org.junit.After
import org.junit.Assert.assertEquals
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

    @Test
    fun splashShowsProgressLoadsTheConfigAndOpensTheMainScreen() {
        val splash = Robolectric.buildActivity(HomeSplashActivity::class.java).setup().get()
        val texts = mutableSetOf<String>()
        val started = mutableListOf<String>()
        waitUntil {
            splash.findViewById<TextView>(R.id.tv_desc)?.let { texts += it.text.toString() }
            generateSequence { shadowOf(app).nextStartedActivity }.forEach { started += it.component!!.className }
            MainActivity::class.java.name in started
        }

        assertEquals("导航", splash.findViewById<TextView>(R.id.tv_app_name).text.toString())
        assertTrue(texts.toString(), texts.any { Regex("正在加载精彩内容…[1-9]\\d?%").matches(it) })
        assertEquals("正在加载精彩内容…100%", splash.findViewById<TextView>(R.id.tv_desc).text.toString())
        assertTrue(BackendServer.received("Index/appConfig").isNotEmpty())
        assertEquals(listOf(50, 51, 52), AppConfigModel.mAppConfigBean.tab_list!!.map { it.id })
        assertTrue(splash.isFinishing)
    }
}
