package com.garrilix.common.app

import backend.BackendServer
import com.garrilix.common.awaitMain
import com.garrilix.common.clear
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.model.AppConfigModel
import com.garrilix.common.uid.UidUtil
import com.garrilix.common.utils.AppConfigCacheManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J2's config load: OAID steps, then AppConfigModel.loadData through BBZRequest against the backend. */
@RunWith(RobolectricTestRunner::class)
class AppConfigLoadTest {
    @Before
    fun setUp() {
        BackendServer.start()
        BackendServer.reset()
        AppInitModel.appConfigLiveData.clear()
    }

    @After
    fun tearDown() {
        AppConfigModel.mAppConfigBean = AppConfigBean()
        AppInitModel.appConfigLiveData.clear()
    }

    @Test
    fun configIsLoadedKeptAndCached() {
        val host = BackendServer.start()
        AppInitModel.initAppConfig(JlApp.mApp, false)
        awaitMain("config") { AppInitModel.appConfigLiveData.value != null }

        val (bean, status, msg) = AppInitModel.appConfigLiveData.value!!
        assertEquals(200, status)
        assertEquals("ok", msg)
        assertSame(AppConfigModel.mAppConfigBean, bean)
        assertTrue(bean!!.isNewConfig)
        assertEquals(listOf(50, 51, 52), bean.tab_list.map { it.id })
        assertEquals("${host}web/51.html", bean.tab_list[1].path)
        assertEquals("5", bean.system_conf.kp_wait_time)
        assertEquals("", AppInitModel.oaid)

        val sent = BackendServer.received("Index/appConfig").single()
        assertEquals("", sent["uid"])
        assertEquals("1.0.0", sent["code_version"])
        // The uid the backend gives this install is kept, and the config is cached.
        assertEquals(bean.user_data.uid, UidUtil.getInstance().readUid())
        assertFalse(UidUtil.getInstance().readUid().isEmpty())
        val cached = AppConfigCacheManager.obtainAppConfigCache()!!
        assertEquals(3, cached.tab_list.size)
        assertFalse(cached.isNewConfig)
    }
}
