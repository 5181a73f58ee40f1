/*
 * Turns a shower's show, close and failure events into IBestAdCallback calls that use the fixed
 * type and the shower's ecpm.
 */
package com.garrilix.ad.msdk.presenter.mix

import android.app.Activity
import com.garrilix.ad.AdCodeIdsUtil
import com.garrilix.ad.msdk.presenter.IBestAdCallback
import com.garrilix.ad.msdk.presenter.shower.BaseAdShower

/**
 * 混合广告展示监听器
 */
class MixShowListener(
    private val callback: IBestAdCallback,
    private val type: Int,
    private val bestShower: BaseAdShower,
    private val mixType: String,
    private val activity: Activity
) : BaseAdShower.AdShowListener {
    override fun onAdShow() {
        callback.show(type, bestShower.getShowEcpm())
        // Caching for mixType starts as soon as one ad shows, which MixProxyCallBack later checks
        // through hasCache.
        ExbMixAdPresenter.cacheAd(mixType, activity)
        // 广告展示成功一个, 尝试刷新广告id配置
        AdCodeIdsUtil.refreshAids()
    }

    /**
     * Closing without full playback is reported as a skip.
     */
    override fun onAdClose(playComplete: Boolean) {
        if (playComplete) {
            callback.success(type, bestShower.getShowEcpm())
        } else {
            callback.skip(type)
        }
    }

    /**
     * The failure code and message are dropped; only the type is passed on.
     */
    override fun onAdShowFail(code: Int, msg: String) {
        callback.failed(type)
    }
}
