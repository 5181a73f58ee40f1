/*
 * Brackets one ad request between startLoading and onLoaded. Subclasses call startLoading before
 * the request and onLoaded from its callbacks. The loading flag between the two calls keeps a
 * second request from starting until the first has ended. onLoaded turns the outcome into a
 * success or a failure for the listener.
 */
package com.garrilix.ad.msdk.presenter.loader

import android.app.Activity
import com.bytedance.sdk.openadsdk.TTAdSdk

/**
 * 广告加载基类: one request at a time; its result goes to the loader listener.
 */
abstract class BaseAdLoader<T> {
    private var loading = false
    private var loaderListener: AdLoaderListener<T>? = null

    fun isLoading() = loading

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun getLoaderListener() = loaderListener

    fun setLoaderListener(listener: AdLoaderListener<T>?) {
        loaderListener = listener
    }

    abstract fun loadAd(activity: Activity)

    /**
     * Marks a request as started. False while one is in flight, or, reported as a failure, while
     * the ad SDK is not ready.
     */
    protected fun startLoading(): Boolean {
        if (isLoading()) return false
        // A not-ready SDK leaves loading false, so a later call can try again.
        if (!TTAdSdk.isSdkReady()) {
            loaderListener?.onAdLoadFail(-1, "广告sdk未初始化完成")
            return false
        }
        setLoading(true)
        return true
    }

    /**
     * Ends the request: a loaded ad is a success, none is a failure with [code] and [msg].
     */
    protected fun onLoaded(ad: T?, code: Int = -3, msg: String = "广告为空") {
        // Clearing the flag before notifying lets the listener start a new load from inside its
        // callback.
        setLoading(false)
        if (ad != null) loaderListener?.onAdLoadSuccess(ad) else loaderListener?.onAdLoadFail(code, msg)
    }
}

/**
 * 广告加载结果
 */
interface AdLoaderListener<T> {
    fun onAdLoadSuccess(ad: T?)

    fun onAdLoadFail(code: Int, msg: String)
}
