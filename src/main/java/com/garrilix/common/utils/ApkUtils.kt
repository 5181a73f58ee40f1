/*
 * Reads the label and the icon from the app's own ApplicationInfo; if loading the icon throws, the
 * icon is null.
 */
package com.garrilix.common.utils

import android.content.Context
import android.graphics.drawable.Drawable

/**
 * The app's own label and icon.
 */
object ApkUtils {
    fun obtainAppName(context: Context): String =
        context.packageManager.getApplicationLabel(context.applicationInfo).toString()

    fun obtainAppIcon(context: Context): Drawable? =
        runCatching { context.getDrawable(context.applicationInfo.icon) }.getOrNull()
}
