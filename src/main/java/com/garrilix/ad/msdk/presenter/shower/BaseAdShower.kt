/*
 * A subclass calls start when a show begins, which marks the ad used so isReady turns false, and
 * then calls notifyShow, notifyClose or notifyFail from the SDK's events. notifyShow reports the
 * show with the ad id, the fixed big type, the subclass's small type, the eCPM and the module type
 * saved by start, and then tells the listener.
 */
package com.garrilix.ad.msdk.presenter.shower

import android.app.Activity
import android.view.ViewGroup
import com.garrilix.common.model.AdReportModel

/**
 * 广告展示基类: one loaded ad, shown once. Its events go to [showerListener], and each show is
 * reported through AdReportModel (event type "1").
 */
abstract class BaseAdShower(
    val adId: String,
    private val smallType: String,
    private val extraInfo: Map<String, Any?>?
) {
    var showerListener: AdShowListener? = null
    private var shown = false
    private var moduleType = ""

    interface AdShowListener {
        fun onAdShow()

        /**
         * @param playComplete the ad ran to its end, false when it was skipped
         */
        fun onAdClose(playComplete: Boolean)

        fun onAdShowFail(code: Int, msg: String)
    }

    /**
     * The eCPM the ad network gives as "price", "0.0" without one.
     */
    fun getShowEcpm(): String = extraInfo?.get("price")?.toString() ?: "0.0"

    /**
     * Subclasses may add their own checks; the base only refuses an ad that was already shown.
     */
    open fun isReady() = !shown

    /**
     * Shows the ad in [container] or over [activity].
     */
    abstract fun showAd(activity: Activity, container: ViewGroup, moduleType: String)

    protected fun start(moduleType: String) {
        shown = true
        this.moduleType = moduleType
    }

    protected fun notifyShow() {
        reportModel.adReport(adId, BIG_TYPE, smallType, "1", getShowEcpm(), moduleType, "", "", "")
        showerListener?.onAdShow()
    }

    protected fun notifyClose(playComplete: Boolean) {
        showerListener?.onAdClose(playComplete)
    }

    protected fun notifyFail(code: Int, msg: String?) {
        showerListener?.onAdShowFail(code, msg ?: "")
    }

    companion object {
        private const val BIG_TYPE = "穿山甲"
        /**
         * One report model is shared by all showers and created on the first report.
         */
        private val reportModel by lazy { AdReportModel() }
    }
}
