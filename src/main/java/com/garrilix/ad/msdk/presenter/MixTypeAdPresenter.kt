/*
 * Binds every IAdPresenter call to the mix type given by the subclass and forwards it to
 * ExbMixAdPresenter, so a subclass only supplies the type.
 */
package com.garrilix.ad.msdk.presenter

import android.app.Activity
import com.garrilix.ad.msdk.presenter.mix.ExbMixAdPresenter
import kotlin.math.max

/**
 * An [IAdPresenter] for one mix type, the way InterFullAdPresenter does it: shows once by default,
 * negative counts become 0, loads wait up to 3 s.
 */
abstract class MixTypeAdPresenter(private val mixType: String) : IAdPresenter {

    override fun hasCache(mActivity: Activity?, isCacheAd: Boolean): Boolean =
        ExbMixAdPresenter.hasCache(mixType, mActivity, isCacheAd)

    override fun cacheAd(activity: Activity, isForceCache: Boolean) =
        ExbMixAdPresenter.cacheAd(mixType, activity, isForceCache)

    override fun showMixAd(moduleType: String, activity: Activity, callback: IBestAdCallback) =
        showMixAd(moduleType, 1, activity, callback)

    /**
     * For example, times of -2 becomes 0. No container is passed, so the ad goes over the
     * activity's content view.
     */
    override fun showMixAd(moduleType: String, times: Int, activity: Activity, callback: IBestAdCallback) =
        ExbMixAdPresenter.showMixAd(mixType, moduleType, max(0, times), 3, null, activity, callback)
}
