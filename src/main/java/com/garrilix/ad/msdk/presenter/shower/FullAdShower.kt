/*
 * Registers the video's interaction listener, then shows the ad full screen on the activity; the
 * container argument is not used.
 */
package com.garrilix.ad.msdk.presenter.shower

import android.app.Activity
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

/**
 * 插全屏广告展示: shown over the activity; a close after the video completed plays it out.
 */
class FullAdShower(adId: String, private val ad: TTFullScreenVideoAd) :
    BaseAdShower(adId, "插全屏", ad.mediaExtraInfo) {

    override fun showAd(activity: Activity, container: ViewGroup, moduleType: String) {
        start(moduleType)
        // Set per show by onVideoComplete and passed to notifyClose, so closing before the end
        // reports false.
        var complete = false
        ad.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            override fun onAdShow() = notifyShow()

            override fun onVideoComplete() {
                complete = true
            }

            override fun onAdClose() = notifyClose(complete)
        })
        ad.showFullScreenVideoAd(activity)
    }
}
