/*
 * Relays a feed ad's show, close and failure events to an IBestAdCallback as AD_TYPE_FEED, passing
 * the shower's eCPM on show and close. On show, it also caches the next feed ad for the same scene
 * and refreshes the ad code ids.
 */
package com.garrilix.ad.msdk.presenter

import android.app.Activity

import com.garrilix.ad.AdCodeIdsUtil
import com.garrilix.ad.bean.AdScene
import com.garrilix.ad.msdk.presenter.IBestAdCallback.Companion.AD_TYPE_FEED
import com.garrilix.ad.msdk.presenter.shower.BaseAdShower
import com.garrilix.ad.msdk.presenter.shower.FeedAdShower

class BestFeedAdShowListener(
    private val adScene: AdScene,
    private val activity: Activity,
    private val callBack: IBestAdCallback,
    private val bestShower: BaseAdShower
) : BaseAdShower.AdShowListener {

    override fun onAdShow() {
        BestFeedAdPresenter.cacheAd(adScene, activity)
        callBack.show(
            AD_TYPE_FEED,
            (bestShower as FeedAdShower).getShowEcpm() ?: "0.0"
        )
        AdCodeIdsUtil.refreshAids()
    }

    override fun onAdClose(status: Boolean) {
        callBack.success(
            AD_TYPE_FEED,
            (bestShower as FeedAdShower).getShowEcpm() ?: "0.0"
        )
    }

    override fun onAdShowFail(code: Int, msg: String) {
        callBack.failed(AD_TYPE_FEED)
    }
}
