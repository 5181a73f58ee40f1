/*
 * Sets the express ad's interaction and dislike callbacks first, then calls render. The rendered
 * view is attached only in onRenderSuccess, and a render failure goes to notifyFail.
 */
package com.garrilix.ad.msdk.presenter.shower

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

/**
 * 信息流广告展示: the rendered ad view is added to the container; the dislike choice closes it.
 */
class FeedAdShower(adId: String, private val ad: TTNativeExpressAd) :
    BaseAdShower(adId, "信息流", ad.mediaExtraInfo) {

    override fun showAd(activity: Activity, container: ViewGroup, moduleType: String) {
        // Marks the ad as shown before rendering, so it cannot be shown again even if rendering
        // fails.
        start(moduleType)
        ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdShow(view: View?, type: Int) = notifyShow()

            override fun onRenderFail(view: View?, msg: String?, code: Int) = notifyFail(code, msg)

            override fun onRenderSuccess(view: View, width: Float, height: Float) {
                (view.parent as? ViewGroup)?.removeView(view)
                container.addView(
                    view,
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                )
            }
        })
        ad.setDislikeCallback(activity, object : TTAdDislike.DislikeInteractionCallback {
            override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                // Disliking removes the view and counts as a complete close.
                container.removeView(ad.expressAdView)
                notifyClose(true)
            }
        })
        ad.render()
    }
}
