/*
 * Declares properties only; the implementing fragment decides how setting each one changes its
 * views.
 */
package com.garrilix.common.tool.base

import android.graphics.drawable.Drawable

/**
 * The splash page as the splash activity drives it: app name and icon, progress text and value.
 */
interface ISplashFragment {
    var appName: String?
    var appIcon: Drawable?
    var descText: String?
    var progress: Int
}
