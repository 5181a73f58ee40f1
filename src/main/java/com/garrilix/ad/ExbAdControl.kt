/*
 * Decides, per scene identification, whether an ad is shown by asking the server for an
 * AdSwitchBean and passing its type, module, count and timeout to ExbMixAdPresenter.showMixAd. The
 * identification-based showAd acts on the answer itself, while checkShowAd only reports whether an
 * ad is needed and returns the bean, which showAd(adSwitchBean) can display without a second
 * request. stopAdMap, shared by both, holds server-requested stops in memory only, so they are
 * lost when the process restarts.
 */
package com.garrilix.ad

import android.app.Activity
import android.widget.FrameLayout
import com.blankj.utilcode.util.TimeUtils
import com.garrilix.ad.bean.AdSwitchBean
import com.garrilix.ad.msdk.presenter.IBestAdCallback
import com.garrilix.ad.msdk.presenter.IBestAdCallback.Companion.AD_TYPE_CLOSE
import com.garrilix.ad.msdk.presenter.IBestAdCallback.Companion.AD_TYPE_UNKNOW
import com.garrilix.ad.msdk.presenter.mix.ExbMixAdPresenter
import com.garrilix.ad.net.AdRequest
import com.garrilix.common.ConstantsApp
import com.garrilix.common.network.mvvm.RequestManagerFailNewKT

object ExbAdControl {
    private val adRequest: AdRequest by lazy { AdRequest() }

    // 标识 -> 服务端要求当天停止展示的时间
    internal val stopAdMap: HashMap<String, Long> by lazy { HashMap<String, Long>() }

    /**
     * Each path ends in one callback.failed call or one hand-off to showMixAd, never both.
     */
    fun showAd(
        identification: String,
        activity: Activity,
        callback: IBestAdCallback,
        adContainer: FrameLayout? = null
    ) {
        if (identification.isBlank()) { //没有标识直接不请求 隐藏ad区域
            // AD_TYPE_UNKNOW means no config or an unusable one. AD_TYPE_CLOSE means stopped for
            // today or the server chose the filler.
            callback.failed(AD_TYPE_UNKNOW)
            return
        }
        // A missing key gives 0L, the epoch, which is never today, so new identifications go on to
        // the server.
        val lastTime = stopAdMap.getOrDefault(identification, 0L)
        //当天已停止展示
        if (TimeUtils.isToday(lastTime)) {
            callback.failed(AD_TYPE_CLOSE)
            return
        } else {
            // A stop stamped on an earlier day is dropped here, so it expires at the first request
            // of a new day.
            stopAdMap.remove(identification) //移除
        }
        val adVersion = ConstantsApp.AD_VERSION

        val groupCodeVersion = ConstantsApp.APP_CODE_VERSION

        showAdByServer(identification, adVersion, groupCodeVersion) {
            it?.let { adBean ->
                if (adBean.is_continue == "0") {
                    // The stop is saved before the fields are checked, so this same response can
                    // still show an ad; only later requests today are blocked.
                    stopAdMap[identification] = System.currentTimeMillis()
                }
                // ad_num only needs to be non-blank: "abc" passes and becomes 0 below, and showAd
                // forwards that 0 while checkShowAd treats it as no ad.
                if (adBean.ad_type.isNullOrBlank().not() &&
                    adBean.module_type.isNullOrBlank().not() &&
                    adBean.ad_num.isNullOrBlank().not()
                ) {
                    //开始处理广告逻辑
                    if (adBean.ad_type == "0") {
                        //展示垫底 隐藏广告区域
                        callback.failed(AD_TYPE_CLOSE)
                    } else {
                        //开始请求广告
                        val adType = adBean.ad_type ?: "0"
                        // The fallback cannot apply, since the check above already rules out a
                        // null module_type.
                        val moduleType = adBean.module_type ?: ""
                        val adNum = adBean.ad_num?.toIntOrNull() ?: 0
                        // timeout_period is not part of the check; missing or non-numeric values
                        // such as "5s" become 0.
                        val timeoutPeriod = adBean.timeout_period?.toIntOrNull() ?: 0
                        ExbMixAdPresenter.showMixAd(
                            adType, moduleType, adNum, timeoutPeriod,
                            adContainer, activity, callback
                        )
                    }
                } else {
                    callback.failed(AD_TYPE_UNKNOW)
                }
            } ?: callback.failed(AD_TYPE_UNKNOW)//没有请求到 隐藏广告区域
        }
    }

    /**
     * 返回可不可以 弹出广告的回调
     * onNoNeedAd
     * 和
     * onNeedAd
     * 是一对回调
     */
    fun checkShowAd(
        identification: String,
        onNoNeedAd: () -> Unit,
        onNeedAd: (adBean: AdSwitchBean) -> Unit
    ) {
        // Runs the same checks as the identification-based showAd but reports through one of the
        // two lambdas instead of showing anything.
        if (identification.isBlank()) { //没有标识直接不请求 隐藏ad区域
            onNoNeedAd.invoke()
            return
        }
        val lastTime = stopAdMap.getOrDefault(identification, 0L)
        //当天已停止展示
        if (TimeUtils.isToday(lastTime)) {
            onNoNeedAd.invoke()
            return
        } else {
            stopAdMap.remove(identification) //移除
        }
        val adVersion = ConstantsApp.AD_VERSION

        val groupCodeVersion = ConstantsApp.APP_CODE_VERSION

        showAdByServer(identification, adVersion, groupCodeVersion) {
            it?.let { adBean ->
                if (adBean.is_continue == "0") {
                    //当天不看了
                    stopAdMap[identification] = System.currentTimeMillis()
                }
                if (adBean.ad_type.isNullOrBlank().not() &&
                    adBean.module_type.isNullOrBlank().not() &&
                    adBean.ad_num.isNullOrBlank().not()
                ) {
                    //开始处理广告逻辑
                    if (adBean.ad_type == "0") {
                        onNoNeedAd.invoke()
                    } else {
                        val adNum = adBean.ad_num?.toIntOrNull() ?: 0
                        // For example "2" hands the bean over, while "0" or "x" ends in
                        // onNoNeedAd.
                        if (adNum > 0) {
                            onNeedAd.invoke(adBean)
                        } else {
                            onNoNeedAd.invoke()
                        }
                    }
                } else {
                    onNoNeedAd.invoke()
                }
            } ?: onNoNeedAd.invoke()
        }
    }

    /**
     * 直接按已获取的广告配置展示
     */
    fun showAd(
        adSwitchBean: AdSwitchBean,
        activity: Activity,
        callback: IBestAdCallback,
        adContainer: FrameLayout? = null
    ) {
        // No blank, stop or field checks run here; a bean with every field null still reaches
        // showMixAd as type "0", empty module, 0 ads and 0 timeout.
        val adType = adSwitchBean.ad_type ?: "0"
        val moduleType = adSwitchBean.module_type ?: ""
        val adNum = adSwitchBean.ad_num?.toIntOrNull() ?: 0
        val timeoutPeriod = adSwitchBean.timeout_period?.toIntOrNull() ?: 0
        ExbMixAdPresenter.showMixAd(
            adType, moduleType, adNum, timeoutPeriod,
            adContainer, activity, callback
        )
    }

    /**
     * A failed request and a success carrying null both reach adBeanCallback as null, so callers
     * treat them alike.
     */
    private fun showAdByServer(
        identification: String, adVersion: String,
        groupCodeVersion: String,
        adBeanCallback: (AdSwitchBean?) -> Unit
    ) {
        adRequest.requestAdSwitch(
            identification,
            adVersion,
            groupCodeVersion,
            RequestManagerFailNewKT<AdSwitchBean>({ bean ->
                adBeanCallback(bean)
            }, {
                adBeanCallback(null)
            })
        )
    }
}
