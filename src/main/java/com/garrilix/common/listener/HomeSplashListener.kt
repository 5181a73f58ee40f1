/*
 * An implementer gets onSplashSuccess and onAdDismiss as separate calls, neither with arguments.
 */
package com.garrilix.common.listener

/**
 * Splash screen events from the splash ad.
 */
interface HomeSplashListener {
    fun onSplashSuccess()

    fun onAdDismiss()
}
