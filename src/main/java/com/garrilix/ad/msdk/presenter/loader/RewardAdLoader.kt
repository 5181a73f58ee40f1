/*
 * Requests one rewarded video ad for its code id and forwards the SDK outcome to onLoaded, after
 * startLoading has checked for a request in flight and for a ready SDK.
 */
package com.garrilix.ad.msdk.presenter.loader

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

/**
 * 激励视频广告加载模块
 */
class RewardAdLoader(val adId: String) : BaseAdLoader<TTRewardVideoAd>() {

    override fun loadAd(activity: Activity) {
        if (!startLoading()) return
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(
            AdSlot.Builder().setCodeId(adId).build(),
            object : TTAdNative.RewardVideoAdListener {
                // Errors keep the SDK's code; a missing message becomes empty.
                override fun onError(code: Int, message: String?) = onLoaded(null, code, message ?: "")

                override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) = onLoaded(ad)
            })
    }
}
