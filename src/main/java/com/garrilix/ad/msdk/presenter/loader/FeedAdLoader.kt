/*
 * Requests native express ads for its code id and hands only the first returned ad to onLoaded; an
 * empty or null list becomes a failure with the default code.
 */
package com.garrilix.ad.msdk.presenter.loader

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

/**
 * 信息流广告加载模块
 */
class FeedAdLoader(val adId: String) : BaseAdLoader<TTNativeExpressAd>() {

    override fun loadAd(activity: Activity) {
        if (!startLoading()) return
        TTAdSdk.getAdManager().createAdNative(activity).loadNativeExpressAd(
            AdSlot.Builder().setCodeId(adId).build(),
            object : TTAdNative.NativeExpressAdListener {
                // A null SDK message becomes an empty string, so the listener always gets non-null
                // text.
                override fun onError(code: Int, message: String?) = onLoaded(null, code, message ?: "")

                override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) =
                    onLoaded(ads?.firstOrNull())
            })
    }
}
