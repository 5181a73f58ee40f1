/*
 * Keeps a per-day count of shown ads in MMKV under two keys: the count and the time it was last
 * started for a day. addAdShowTimes raises the count, and getAdShowTimes reads it, resetting both
 * keys when the stored time is not today. checkAdCanShow compares the count with max_ad_num from
 * the app config, with a default of 20.
 */
package com.garrilix.ad.util

import com.blankj.utilcode.util.TimeUtils
import com.garrilix.common.model.AppConfigModel
import com.garrilix.mvvm.utils.data.MMKVUtils
import java.util.Calendar

/**
 * 广告次数工具类
 */
object AdTimesUtils {
    /**
     * Shared by isSameDay and reused on every call, so that method reads and sets them inside
     * synchronized.
     */
    private val currentCalendar = Calendar.getInstance()
    private val tempCalendar = Calendar.getInstance()

    /**
     * 检查广告是否能展示
     * @return true: 能展示; false：不能展示
     */
    fun checkAdCanShow(): Boolean {
        // A stored time from another day, including the default 0, means no limit applies yet.
        if (isSameDay(MMKVUtils.getLong("ad_show_times_time", 0))) {
            val adShowTimes = getAdShowTimes()
            // A missing config or a non-numeric value falls back to 20; for example, with a limit
            // of 20 and 20 shows today, the method returns false.
            val maxAdNum =
                AppConfigModel.mAppConfigBean.getSystem_conf()?.getMax_ad_num()?.toIntOrNull() ?: 20
            if (adShowTimes >= maxAdNum) {
                return false
            }
            return true
        } else {
            return true
        }
    }

    fun getAdShowTimes(): Int {
        if (TimeUtils.isToday(MMKVUtils.getLong("ad_show_times_time", 0))) {
            return MMKVUtils.getInt("ad_show_times", 0)
        } else {
            // Reading on a new day also writes a zero count and the current time.
            MMKVUtils.put("ad_show_times", 0)
            MMKVUtils.put("ad_show_times_time", System.currentTimeMillis())
            return 0
        }
    }

    fun addAdShowTimes() {
        // On a new day the counter restarts at 1, counting this ad, and today's timestamp is saved.
        if (TimeUtils.isToday(MMKVUtils.getLong("ad_show_times_time", 0))) {
            MMKVUtils.put("ad_show_times", (getAdShowTimes() + 1))
        } else {
            MMKVUtils.put("ad_show_times", 1)
            MMKVUtils.put("ad_show_times_time", System.currentTimeMillis())
        }
    }

    private fun isSameDay(targetTime: Long): Boolean {
        return synchronized(this) {
            currentCalendar.timeInMillis = System.currentTimeMillis()
            tempCalendar.timeInMillis = targetTime

            // Day-of-year alone would match the same date in different years, so the year is
            // compared too.
            val currentDay = currentCalendar.get(Calendar.DAY_OF_YEAR)
            val targetDay = tempCalendar.get(Calendar.DAY_OF_YEAR)

            val sameDay = currentDay == targetDay &&
                    currentCalendar.get(Calendar.YEAR) == tempCalendar.get(Calendar.YEAR)
            sameDay
        }
    }
}
