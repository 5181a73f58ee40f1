/*
 * Checks the daily show count that AdTimesUtils keeps in MMKV under ad_show_times, with its day
 * stamp ad_show_times_time, against max_ad_num from the app config.
 */
package com.garrilix.ad.util

import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.model.AppConfigModel
import com.garrilix.mvvm.utils.data.MMKVUtils
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdTimesUtilsTest {

    @After
    fun tearDown() {
        AppConfigModel.mAppConfigBean = AppConfigBean()
    }

    @Test
    fun yesterdaysCountIsDroppedAndTodaysStopsAtTheCap() {
        AppConfigModel.mAppConfigBean = Gson().fromJson("""{"system_conf":{"max_ad_num":"3"}}""", AppConfigBean::class.java)
        // A stamp 24 hours back always lies on another day, so the stored 3 is dropped and the
        // count reads 0.
        MMKVUtils.put("ad_show_times_time", System.currentTimeMillis() - 24 * 3600 * 1000L)
        MMKVUtils.put("ad_show_times", 3)
        assertTrue(AdTimesUtils.checkAdCanShow())
        assertEquals(0, AdTimesUtils.getAdShowTimes())

        repeat(2) { AdTimesUtils.addAdShowTimes() }
        assertTrue(AdTimesUtils.checkAdCanShow())
        AdTimesUtils.addAdShowTimes()
        assertEquals(3, AdTimesUtils.getAdShowTimes())
        // The cap holds at equality: after 3 shows out of 3, the next show is refused.
        assertFalse(AdTimesUtils.checkAdCanShow())
    }
}
