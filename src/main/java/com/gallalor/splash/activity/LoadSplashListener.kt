/*
 * Only show reaches onSplashSuccess; success, skip, failed and timeout all call onAdDismiss, and
 * the type and ecpm arguments are ignored.
 */
package com.gallalor.splash.activity

import com.garrilix.ad.msdk.presenter.IBestAdCallback

/**
 * The splash ad's callback: a shown ad keeps the splash waiting, and any end of the ad (closed,
 * skipped, failed or timed out) lets the splash go on.
 */
fun loadSplashListener(activity: HomeSplashActivity): IBestAdCallback = object : IBestAdCallback {
    override fun show(type: Int, ecpm: String) = activity.onSplashSuccess()
    // success counts as an end of the ad, not as its display.
    override fun success(type: Int, ecpm: String) = activity.onAdDismiss()
    override fun skip(type: Int) = activity.onAdDismiss()
    override fun failed(type: Int) = activity.onAdDismiss()
    override fun timeout(type: Int) = activity.onAdDismiss()
}
