/*
 * Loads one splash ad for the ad id given at construction and reports a single outcome to the
 * listener held by BaseAdLoader. loadAd uses the loading flag to ignore overlapping requests and
 * checks that the SDK is ready. loadSplashAd then checks the id, builds an AdSlot sized to the
 * screen width, and passes the SDK a listener from createLoadListener. The loading flag stays set
 * until a load failure, render failure or render success comes back. Each listener object forwards
 * at most one result to the caller, guarded by its own flag.
 */
package com.garrilix.ad.msdk.presenter.loader

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.IMediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.garrilix.common.utils.DeviceUtil
import com.fenmevan.httplibrary.utils.LogUtil

/**
 * 开屏广告加载模块
 */
class SplashAdLoader(val adId: String) : BaseAdLoader<CSJSplashAd>() {

    private val TAG = "Msdk_${this.javaClass.simpleName}"

    /**
     * Passed to loadSplashAd as the SDK's load timeout for every request.
     */
    private val AD_TIME_OUT = 23000

    /**
     * 加载开屏广告
     */
    override fun loadAd(activity: Activity) {
        // A call made while a request is running returns with no callback, so that caller gets no
        // result of its own.
        if (isLoading()) {
            return
        }
        setLoading(true)
        if (TTAdSdk.isSdkReady()) {
            logd("广告sdk已初始化完成, 可以请求广告")
            loadSplashAd(activity)
        } else {
            // The flag is cleared before reporting so that a retry made from onAdLoadFail can
            // start a new request; code -1 marks an SDK that is not ready.
            setLoading(false)
            loge("广告sdk未初始化完成, 等待广告sdk初始化...")
            getLoaderListener()?.onAdLoadFail(
                -1,
                "广告sdk未初始化完成, 等待广告sdk初始化..."
            )
        }
    }

    /**
     * 加载开屏广告
     */
    private fun loadSplashAd(activity: Activity) {
        // Both an empty id and the four-character string "null" are rejected with code -2, and the
        // flag is cleared first.
        if (TextUtils.isEmpty(adId) || "null" == adId) {
            setLoading(false)
            getLoaderListener()?.onAdLoadFail(-2, "广告为Id为空")
            return
        }
        val context: Context = activity
        // 获取屏幕的宽度（以像素为单位）
        val width = DeviceUtil.getPhoneWidthPixels(context)
        // Height 0 is passed with the screen width; the mediation slot asks for splash preload,
        // sound on at full volume and bid notification.
        val adSlot: AdSlot = AdSlot.Builder()
            .setCodeId(adId)
            .setImageAcceptedSize(width, 0)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setSplashPreLoad(true)
                    .setMuted(false)
                    .setVolume(1.0f)
                    .setBidNotify(true)
                    .build()
            ).build()

        // A new TTAdNative is created for each request, and the result comes back only through the
        // listener.
        TTAdSdk.getAdManager()
            .createAdNative(context)
            .loadSplashAd(adSlot, createLoadListener(), AD_TIME_OUT)
    }

    /**
     * 创建加载广告监听器
     */
    private fun createLoadListener(): TTAdNative.CSJSplashAdListener {
        return object : TTAdNative.CSJSplashAdListener {
            /**
             * Scoped to one request: once a result has been forwarded, later failure or render
             * callbacks on this object only clear the loading flag and log.
             */
            private var isCallbackOver = false
            override fun onSplashLoadSuccess(splashAd: CSJSplashAd?) {
                loge("onSplashLoadSuccess $splashAd")
                // Load success alone is not reported, and the request still runs: the caller is
                // only told, and the loader freed, once the ad has rendered.
            }

            override fun onSplashLoadFail(adError: CSJAdError) {
                loge("onSplashLoadFail ${adError.code} ${adError.msg}")
                setLoading(false)
                if (!isCallbackOver) {
                    // A null SDK message is passed on as an empty string.
                    getLoaderListener()?.onAdLoadFail(adError.code, adError.msg ?: "")
                    isCallbackOver = true
                }
            }

            override fun onSplashRenderSuccess(splashAd: CSJSplashAd?) {
                setLoading(false)
                loge("onSplashRenderSuccess $splashAd")
                if (!isCallbackOver) {
                    getLoaderListener()?.onAdLoadSuccess(splashAd)
                    isCallbackOver = true
                }
            }

            override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError) {
                setLoading(false)
                loge("onSplashRenderFail $ad ${error.code} ${error.msg}")
                if (!isCallbackOver) {
                    getLoaderListener()?.onAdLoadFail(error.code, error.msg ?: "")
                    isCallbackOver = true
                }
            }
        }
    }


    private fun logd(msg: String) {
        LogUtil.d(TAG, "adId=${adId} $msg")
    }

    private fun loge(msg: String) {
        LogUtil.e(TAG, "adId=${adId} $msg")
    }
}
