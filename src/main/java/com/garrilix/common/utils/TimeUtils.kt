/*
 * Example: 125 seconds gives "02:05" and 3725 seconds gives "62:05".
 */
package com.garrilix.common.utils

object TimeUtils {
    /** Seconds as "mm:ss" (minutes go past 59). */
    fun getMMSSFromSec(seconds: Long): String = String.format("%02d:%02d", seconds / 60, seconds % 60)
}
