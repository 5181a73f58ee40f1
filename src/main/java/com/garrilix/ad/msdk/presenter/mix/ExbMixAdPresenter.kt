/*
 * Keeps, per mix type, at most one loader and one ready shower. cacheAd picks the loader by type
 * and gives it a listener from cacheOnLoad, which stores the shower and wakes any show waiting for
 * that type. showMixAd checks the global switch and the daily cap. internalShowMixAd then either
 * takes the cached shower out and shows it with a listener that reports to the caller, or parks
 * one waiting show per type behind a main-thread timeout and starts a load.
 */
package com.garrilix.ad.msdk.presenter.mix

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.fenmevan.httplibrary.utils.LogUtil
import com.garrilix.ad.AdCodeIdsUtil
import com.garrilix.ad.msdk.presenter.AdScenePool
import com.garrilix.ad.msdk.presenter.BestFeedAdShowListener
import com.garrilix.ad.msdk.presenter.IBestAdCallback
import com.garrilix.ad.msdk.presenter.loader.AdLoaderListener
import com.garrilix.ad.msdk.presenter.loader.BaseAdLoader
import com.garrilix.ad.msdk.presenter.loader.FeedAdLoader
import com.garrilix.ad.msdk.presenter.loader.FullAdLoader
import com.garrilix.ad.msdk.presenter.loader.RewardAdLoader
import com.garrilix.ad.msdk.presenter.loader.SplashAdLoader
import com.garrilix.ad.msdk.presenter.shower.BaseAdShower
import com.garrilix.ad.msdk.presenter.shower.FeedAdShower
import com.garrilix.ad.msdk.presenter.shower.FullAdShower
import com.garrilix.ad.msdk.presenter.shower.RewardAdShower
import com.garrilix.ad.msdk.presenter.shower.SplashAdShower
import com.garrilix.ad.util.AdTimesUtils
import com.garrilix.common.app.JlApp

/**
 * 混合广告: ads are loaded per mix type (广告类型 1 信息流, 3 开屏, 5 激励视频, others 插全屏; code
 * ids from AdCodeIdsUtil) into a cache of one ad each, and each ad is shown once. A show of a type
 * with nothing cached waits for its load, at most the loading timeout in seconds.
 */
object ExbMixAdPresenter {
    private const val TAG = "ExbMixAdPresenter"
    /**
     * These are the types cacheAllAd preloads; "10" falls into the full-screen branch of every
     * when.
     */
    private val ALL_TYPES = listOf("3", "1", "5", "10")

    /**
     * Holds one shower per type: a successful load replaces the entry, and a show removes it
     * before showing.
     */
    private val cache = HashMap<String, BaseAdShower>()
    /**
     * Holds the last loader per type, so cacheAd can tell whether a request is still in flight.
     */
    private val loaders = HashMap<String, BaseAdLoader<*>>()

    /**
     * Shows waiting for their type to load: each gets the loaded ad, or null when the load failed.
     */
    private val waiting = HashMap<String, (BaseAdShower?) -> Unit>()
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    fun loge(msg: String) {
        LogUtil.e(TAG, msg)
    }

    /**
     * Any type other than 1, 3 or 5 is reported to IBestAdCallback as full-screen.
     */
    private fun callbackType(mixType: String) = when (mixType) {
        "1" -> IBestAdCallback.AD_TYPE_FEED
        "3" -> IBestAdCallback.AD_TYPE_SPLASH
        "5" -> IBestAdCallback.AD_TYPE_REWARD
        else -> IBestAdCallback.AD_TYPE_FULL
    }

    fun cacheAllAd(activity: Activity) {
        ALL_TYPES.forEach { cacheAd(it, activity) }
    }

    fun hasCache(mixType: String, activity: Activity?, isCacheAd: Boolean = true): Boolean {
        val cached = cache[mixType]?.isReady() == true
        // A miss starts a load when asked to, but the return value still reflects the state before
        // that load.
        if (!cached && isCacheAd && activity != null) {
            cacheAd(mixType, activity)
        }
        return cached
    }

    /**
     * Loads an ad of [mixType], unless all ads are off, one is loading, or one is cached and
     * [isForceCache] is false.
     */
    fun cacheAd(mixType: String, activity: Activity, isForceCache: Boolean = false) {
        if (JlApp.mApp.isCloseAllAd) return
        if (!isForceCache && cache[mixType]?.isReady() == true) return
        // This is checked after the cache, so even a forced cache never starts a second request
        // while one runs.
        if (loaders[mixType]?.isLoading() == true) return
        val adId = AdCodeIdsUtil.getIdForType(mixType)
        val loader: BaseAdLoader<*> = when (mixType) {
            "1" -> FeedAdLoader(adId).apply { setLoaderListener(cacheOnLoad(mixType) { FeedAdShower(adId, it) }) }
            "3" -> SplashAdLoader(adId).apply { setLoaderListener(cacheOnLoad(mixType) { SplashAdShower(adId, it) }) }
            "5" -> RewardAdLoader(adId).apply { setLoaderListener(cacheOnLoad(mixType) { RewardAdShower(adId, it) }) }
            else -> FullAdLoader(adId).apply { setLoaderListener(cacheOnLoad(mixType) { FullAdShower(adId, it) }) }
        }
        // A new loader replaces the previous one in the map; the previous one has already
        // finished, since a loading one returned above.
        loaders[mixType] = loader
        loader.loadAd(activity)
    }

    private fun <T> cacheOnLoad(mixType: String, toShower: (T) -> BaseAdShower) =
        object : AdLoaderListener<T> {
            override fun onAdLoadSuccess(ad: T?) {
                // A null ad is treated like a failed load, so a waiting show is released.
                if (ad == null) {
                    onAdLoadFail(-3, "广告为空")
                    return
                }
                val shower = toShower(ad)
                cache[mixType] = shower
                // Removing the wait before invoking it frees the slot; the woken show retries and
                // finds this shower in the cache.
                waiting.remove(mixType)?.invoke(shower)
            }

            override fun onAdLoadFail(code: Int, msg: String) {
                loge("load fail mixType=$mixType code=$code msg=$msg")
                // A waiting show gets null and fails at once instead of sitting until its timeout.
                waiting.remove(mixType)?.invoke(null)
            }
        }

    /**
     * Shows [times] ads of [mixType] in a row (MixProxyCallBack), in [adContainer] or, without one,
     * over the activity's content. Nothing is shown while all ads are off or today's cap is reached.
     */
    fun showMixAd(
        mixType: String,
        moduleType: String,
        times: Int,
        loadingTimeOut: Int,
        adContainer: ViewGroup?,
        activity: Activity,
        callback: IBestAdCallback
    ) {
        // Both refusals report AD_TYPE_CLOSE rather than the ad's own type.
        if (JlApp.mApp.isCloseAllAd || !AdTimesUtils.checkAdCanShow()) {
            callback.failed(IBestAdCallback.AD_TYPE_CLOSE)
            return
        }
        val container: ViewGroup = adContainer ?: activity.findViewById(android.R.id.content)
        internalShowMixAd(
            mixType, moduleType, loadingTimeOut, container, activity,
            MixProxyCallBack(callback, times, mixType, activity, moduleType, loadingTimeOut, container)
        )
    }

    fun internalShowMixAd(
        mixType: String,
        moduleType: String,
        loadingTimeOut: Int,
        adContainer: ViewGroup,
        activity: Activity,
        callback: IBestAdCallback
    ) {
        val type = callbackType(mixType)
        val shower = cache[mixType]?.takeIf { it.isReady() }
        if (shower != null) {
            // The shower is taken out before showing, so it is never handed out twice.
            cache.remove(mixType)
            // Feed showers report through BestFeedAdShowListener with the feed scene; all other
            // types report through MixShowListener with the callback type.
            shower.showerListener = if (shower is FeedAdShower) {
                BestFeedAdShowListener(AdScenePool.FEED_SCENE, activity, callback, shower)
            } else {
                MixShowListener(callback, type, shower, mixType, activity)
            }
            shower.showAd(activity, adContainer, moduleType)
            return
        }
        // Nothing cached: wait for the load, unless there is no time for it or a show of this
        // type is already waiting.
        if (loadingTimeOut <= 0 || waiting.containsKey(mixType)) {
            // Still starts a load, so a later show may find an ad.
            cacheAd(mixType, activity)
            callback.failed(type)
            return
        }
        lateinit var wait: (BaseAdShower?) -> Unit
        val timeout = Runnable {
            // The identity check fires only if this very wait is still parked; if the load already
            // answered, the wait was removed and the timeout does nothing.
            if (waiting[mixType] === wait) {
                waiting.remove(mixType)
                callback.timeout(type)
                callback.failed(type)
            }
        }
        // On an answer the timeout is cancelled. A loaded ad retries the show, which now hits the
        // cache; a failed load, or a finishing activity, fails the show.
        wait = { loaded ->
            handler.removeCallbacks(timeout)
            if (loaded != null && !activity.isFinishing) {
                internalShowMixAd(mixType, moduleType, loadingTimeOut, adContainer, activity, callback)
            } else {
                callback.failed(type)
            }
        }
        waiting[mixType] = wait
        // For example, a loadingTimeOut of 3 gives up after 3000 ms.
        handler.postDelayed(timeout, loadingTimeOut * 1000L)
        // The wait is parked before the load starts, so a synchronous answer still finds it, such
        // as the failure startLoading reports when the SDK is not ready.
        cacheAd(mixType, activity)
    }
}
