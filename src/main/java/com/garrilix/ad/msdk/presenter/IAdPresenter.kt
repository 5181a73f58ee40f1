/*
 * Defines how callers cache and show ads of a single type without naming its mix type.
 */
package com.garrilix.ad.msdk.presenter

import android.app.Activity

/**
 * 单类型广告: the cache and the shows of one ad type through ExbMixAdPresenter.
 */
interface IAdPresenter {
    /**
     * @param isCacheAd start loading one when none is cached
     */
    fun hasCache(mActivity: Activity?, isCacheAd: Boolean = true): Boolean

    /**
     * isForceCache loads a new ad even when one is already cached.
     */
    fun cacheAd(activity: Activity, isForceCache: Boolean)

    fun showMixAd(moduleType: String, activity: Activity, callback: IBestAdCallback)

    fun showMixAd(moduleType: String, times: Int, activity: Activity, callback: IBestAdCallback)
}
