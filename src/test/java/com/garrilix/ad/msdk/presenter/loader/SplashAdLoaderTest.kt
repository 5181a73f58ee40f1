/*
 * Calls loadAd twice on each of two SplashAdLoaders and records each result with its ad id. The id
 * "null" is expected to fail with -2 on both calls before loadAd returns. "splash-id" starts one
 * request and reports once, later, which fixes the asserted order.
 */
package com.garrilix.ad.msdk.presenter.loader

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.gallalor.splash.waitUntil
import com.garrilix.ad.msdk.MSdkModule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SplashAdLoaderTest {

    @Test
    fun eachRequestIsReportedOnce() {
        MSdkModule.init(ApplicationProvider.getApplicationContext())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val reports = mutableListOf<String>()
        fun loader(adId: String) = SplashAdLoader(adId).apply {
            setLoaderListener(object : AdLoaderListener<CSJSplashAd> {
                override fun onAdLoadSuccess(ad: CSJSplashAd?) {
                    reports += "loaded $adId"
                }

                override fun onAdLoadFail(code: Int, msg: String) {
                    reports += "failed $adId $code"
                }
            })
        }

        // A second call while the first request runs starts nothing.
        loader("splash-id").apply { loadAd(activity); loadAd(activity) }
        // A rejected id fails at once and leaves the loader free for the next request.
        loader("null").apply { loadAd(activity); loadAd(activity) }
        // Waits for the third report, the success of splash-id, which arrives after both failures.
        waitUntil { reports.size >= 3 }
        assertEquals(listOf("failed null -2", "failed null -2", "loaded splash-id"), reports)
    }
}
