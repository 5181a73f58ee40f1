/*
 * Requests one full-screen video ad for its code id and passes the ad or the error to onLoaded,
 * which clears the loading flag and notifies the listener.
 */
package com.garrilix.ad.msdk.presenter.loader

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

/**
 * 插全屏广告加载模块
 */
class FullAdLoader(val adId: String) : BaseAdLoader<TTFullScreenVideoAd>() {

    override fun loadAd(activity: Activity) {
        if (!startLoading()) return
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(
            AdSlot.Builder().setCodeId(adId).build(),
            object : TTAdNative.FullScreenVideoAdListener {
                override fun onError(code: Int, message: String?) = onLoaded(null, code, message ?: "")

                // A null ad is reported as a failure by onLoaded.
                override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) = onLoaded(ad)
            })
    }
}
