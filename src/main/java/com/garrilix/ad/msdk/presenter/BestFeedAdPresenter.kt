/*
 * Delegates feed caching to ExbMixAdPresenter by the scene's mix type, without forcing a reload
 * when an ad is already cached.
 */
package com.garrilix.ad.msdk.presenter

import android.app.Activity
import com.garrilix.ad.bean.AdScene
import com.garrilix.ad.msdk.presenter.mix.ExbMixAdPresenter

/**
 * 信息流广告: caches the next feed ad of a scene.
 */
object BestFeedAdPresenter {
    fun cacheAd(adScene: AdScene, activity: Activity) = ExbMixAdPresenter.cacheAd(adScene.mixType, activity)
}
