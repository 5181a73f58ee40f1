/*
 * Connects the reward video's callbacks to BaseAdShower. start runs before the listener is set and
 * the ad is shown. onAdShow maps to notifyShow, and a flag captured by the listener decides the
 * argument notifyClose gets.
 */
package com.garrilix.ad.msdk.presenter.shower

import android.app.Activity
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

/**
 * 激励视频广告展示: shown over the activity; a close after the video completed plays it out.
 */
class RewardAdShower(adId: String, private val ad: TTRewardVideoAd) :
    BaseAdShower(adId, "激励视频", ad.mediaExtraInfo) {

    override fun showAd(activity: Activity, container: ViewGroup, moduleType: String) {
        start(moduleType)
        // Captured per showAd call, so every show starts unfinished, and a close before
        // onVideoComplete passes false.
        var complete = false
        ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
            override fun onAdShow() = notifyShow()

            override fun onVideoComplete() {
                complete = true
            }

            override fun onAdClose() = notifyClose(complete)
        })
        ad.showRewardVideoAd(activity)
    }
}
