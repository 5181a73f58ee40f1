/*
 * Shows the splash in two steps. The three-argument showAd only launches MSdkSplashActivity,
 * handing it this shower. The two-argument showAd renders the ad into whatever container the
 * activity has put in splashContainer.
 */
package com.garrilix.ad.msdk.presenter.shower

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.garrilix.ad.activity.MSdkSplashActivity
import java.lang.ref.WeakReference

/**
 * 开屏广告展示: the splash is shown full screen in MSdkSplashActivity, which sets
 * [splashContainer] and calls back [showAd] with two arguments.
 */
class SplashAdShower(adId: String, private val splashAd: CSJSplashAd) :
    BaseAdShower(adId, "开屏", splashAd.mediaExtraInfo) {

    /**
     * A WeakReference, so this shower does not keep a destroyed activity's layout alive; once that
     * layout is collected, get() returns null.
     */
    var splashContainer: WeakReference<FrameLayout?>? = null

    override fun showAd(activity: Activity, container: ViewGroup, moduleType: String) {
        MSdkSplashActivity.startActivity(activity, this, moduleType)
    }

    fun showAd(activity: Activity, moduleType: String) {
        val container = splashContainer?.get()
        // A missing container or an ad that is not ready fails with code -4 before start, so no
        // listener is attached and nothing is shown.
        if (container == null || !isReady()) {
            notifyFail(-4, "广告展示失败")
            return
        }
        start(moduleType)
        splashAd.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
            override fun onSplashAdShow(ad: CSJSplashAd?) = notifyShow()

            // Close type 1 is the skip button; a countdown end or a click-through plays it out.
            override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) = notifyClose(closeType != 1)
        })
        splashAd.showSplashView(container)
    }
}
