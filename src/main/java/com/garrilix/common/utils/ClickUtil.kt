/*
 * Stores the time of the last accepted click for each tag, measured with elapsedRealtime so
 * changes to the wall clock have no effect.
 */
package com.garrilix.common.utils

import android.os.SystemClock

/**
 * Debounces clicks: one click per tag within the interval.
 */
object ClickUtil {
    private val lastClickTimes = HashMap<String, Long>()

    /** True (and the click counts) when the last counted click with this tag is older than [interval] ms. */
    fun enableClick(tag: String, interval: Long): Boolean {
        val now = SystemClock.elapsedRealtime()
        val last = lastClickTimes[tag]
        // Example: with interval 500 and the last click at 1000, a click at 1499 is refused and
        // not recorded, while one at 1500 is accepted and becomes the new last click.
        if (last != null && now - last < interval) return false
        lastClickTimes[tag] = now
        return true
    }
}
