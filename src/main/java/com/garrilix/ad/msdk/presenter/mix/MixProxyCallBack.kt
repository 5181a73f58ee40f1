/*
 * Wraps a caller's IBestAdCallback so that up to `times` mixed ads can play back to back. Each
 * show is counted in AdTimesUtils and then forwarded. When an ad ends by success, skip or failure,
 * fewer than `times` ads have played and ExbMixAdPresenter.hasCache finds a cached ad, the proxy
 * plays that ad through internalShowMixAd and passes itself as the callback. The next ad's outcome
 * therefore returns here. Otherwise it sends one final result to the wrapped callback.
 * successTimes and playTimes carry over across the whole chain.
 */
package com.garrilix.ad.msdk.presenter.mix

import android.app.Activity
import android.view.ViewGroup
import com.garrilix.ad.msdk.presenter.IBestAdCallback
import com.garrilix.ad.util.AdTimesUtils

/**
 * 混合广告展示代理回调
 */
class MixProxyCallBack(
    private val callback: IBestAdCallback,
    private val times: Int,
    private val mixType: String,
    private val activity: Activity,
    private val moduleType: String,
    private val loadingTimeOut: Int,
    private val adContainer: ViewGroup
) : IBestAdCallback {
    /**
     * Counts ads in this chain that completed; a final skip or failure is turned into success when
     * this is at least 1.
     */
    private var successTimes = 0
    /**
     * Starts at 1 for the first ad and is raised just before each chained show.
     */
    private var playTimes = 1
    /**
     * Calls only the interface's default, not the wrapped callback.
     */
    override fun timeout(timeOut: Int) {
        super.timeout(timeOut)
    }

    override fun show(type: Int, ecpm: String) {
        // 添加广告播放次数
        AdTimesUtils.addAdShowTimes()
        callback.show(type, ecpm)
    }

    override fun success(type: Int, ecpm: String) {
        successTimes++
        ExbMixAdPresenter.loge("showMixAd ad success successTimes=${successTimes} playTimes=${playTimes} maxTimes=$times type=$type")
        // Example with times=3: after the first success playTimes is 1<3, so a cached ad plays and
        // playTimes becomes 2. The same happens again to reach 3. The third success goes to the
        // caller.
        if (playTimes < times) {
            if (ExbMixAdPresenter.hasCache(mixType, activity)) {
                playTimes++
                ExbMixAdPresenter.internalShowMixAd(
                    mixType,
                    moduleType,
                    loadingTimeOut,
                    adContainer,
                    activity,
                    this
                )
            } else {
                // Only the last ad's type and ecpm reach the caller; earlier successes in the
                // chain are only counted.
                callback.success(type, ecpm)
            }
        } else {
            callback.success(type, ecpm)
        }
    }

    override fun skip(type: Int) {
        ExbMixAdPresenter.loge("showMixAd ad skip successTimes=${successTimes} playTimes=${playTimes} maxTimes=$times")
        if (playTimes < times) {
            if (ExbMixAdPresenter.hasCache(mixType, activity)) {
                playTimes++
                ExbMixAdPresenter.internalShowMixAd(
                    mixType,
                    moduleType,
                    loadingTimeOut,
                    adContainer,
                    activity,
                    this
                )
            } else {
                // When no further ad can play, a chain with at least one completed ad ends as
                // success with ecpm "0.0", even though the last ad was skipped.
                if (successTimes < 1) {
                    callback.skip(type)
                } else {
                    callback.success(type, "0.0")
                }
            }
        } else {
            if (successTimes < 1) {
                callback.skip(type)
            } else {
                callback.success(type, "0.0")
            }
        }
    }

    override fun failed(type: Int) {
        ExbMixAdPresenter.loge("showMixAd ad failed times=$playTimes maxTimes=$times type=$type")
        if (playTimes < times) {
            if (ExbMixAdPresenter.hasCache(mixType, activity)) {
                playTimes++
                ExbMixAdPresenter.internalShowMixAd(
                    mixType,
                    moduleType,
                    loadingTimeOut,
                    adContainer,
                    activity,
                    this
                )
            } else {
                // As with skip: a failure after at least one completed ad is reported as success
                // with ecpm "0.0".
                if (successTimes < 1) {
                    callback.failed(type)
                } else {
                    callback.success(type, "0.0")
                }
            }
        } else {
            if (successTimes < 1) {
                callback.failed(type)
            } else {
                callback.success(type, "0.0")
            }
        }
    }
}
