package com.garrilix.ad.msdk.presenter

import android.app.Activity

import com.garrilix.ad.msdk.presenter.mix.ExbMixAdPresenter

import kotlin.math.max

/**
 * Routes cache checks, caching and display for full-screen ads to ExbMixAdPresenter, always under
 * the fixed mixType.
 */
object InterFullAdPresenter : IAdPresenter {

    private var mixType = "6"

    override fun hasCache(activity: Activity?, isCacheAd: Boolean): Boolean =
        ExbMixAdPresenter.hasCache(mixType, activity, isCacheAd)

    override fun cacheAd(activity: Activity, isForceCache: Boolean) {
        ExbMixAdPresenter.cacheAd(mixType, activity, isForceCache)
    }

    override fun showMixAd(
        moduleType: String,
        activity: Activity,
        callback: IBestAdCallback
    ) {
        // The overload without a count shows the ad once.
        showMixAd(moduleType, 1, activity, callback)
    }

    override fun showMixAd(
        moduleType: String,
        times: Int,
        activity: Activity,
        callback: IBestAdCallback
    ) {
        ExbMixAdPresenter.showMixAd(
            mixType,
            moduleType,
            max(0, times),
            3,
            null,
            activity,
            callback
        )
    }
}
