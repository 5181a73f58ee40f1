/*
 * The screen width in pixels, taken from the context's current display metrics.
 */
package com.garrilix.common.utils

import android.content.Context

object DeviceUtil {
    fun getPhoneWidthPixels(context: Context): Int = context.resources.displayMetrics.widthPixels
}
