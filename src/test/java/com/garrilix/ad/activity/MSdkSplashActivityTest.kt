/*
 * Follows the splash ad from HomeSplashActivity to MainActivity against a scripted kp_j4 switch.
 * Robolectric only records startActivity, so nextStarted picks the wanted intent from the shadow
 * application and the test builds MSdkSplashActivity from it. The test then expects the ad to be
 * shown and its report sent, and both splash screens to be finishing once the ad is clicked.
 */
package com.garrilix.ad.activity

import android.app.Application
import android.content.Intent
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.gallalor.splash.activity.HomeSplashActivity
import com.gallalor.splash.activity.MainActivity
import com.gallalor.splash.readySplash
import com.gallalor.splash.splashDone
import com.gallalor.splash.waitUntil
import com.garrilix.ad.adIn
import com.garrilix.ad.msdk.R
import com.garrilix.ad.resetAds
import com.garrilix.common.uid.UidUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The splash ad of the app's splash screen. */
@RunWith(RobolectricTestRunner::class)
class MSdkSplashActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        // A long progress wait keeps the splash waiting for its ad.
        readySplash(60)
        // ad_type "3" and module_type "kp_j4" reappear in the Users/advert report checked in the
        // test.
        BackendServer.answer(
            "Ad/getAdSwitch",
            """{"status":200,"msg":"ok","data":{"is_continue":"1","ad_type":"3","module_type":"kp_j4","ad_num":"1","timeout_period":"3"}}"""
        )
        // A uid before the config comes: the ad may show while the config is still on its way.
        UidUtil.getInstance().saveUid("7")
        resetAds()
    }

    @After
    fun tearDown() = splashDone()

    /**
     * Each poll drains the queue and keeps the last intent for the wanted class, dropping the
     * others; nextStartedActivity removes one intent per call and gives null when the queue is
     * empty, which ends the sequence.
     */
    private fun nextStarted(activity: Class<*>): Intent {
        var found: Intent? = null
        waitUntil {
            generateSequence { shadowOf(app).nextStartedActivity }.forEach {
                if (it.component?.className == activity.name) found = it
            }
            found != null
        }
        return found!!
    }

    @Test
    fun splashAdIsShownOnceLoadedThenTheMainScreenOpens() {
        // Nothing is cached when the splash asks, so WaitAdHandler shows the ad once it is.
        val splash = Robolectric.buildActivity(HomeSplashActivity::class.java).setup().get()
        val adScreen = Robolectric.buildActivity(MSdkSplashActivity::class.java, nextStarted(MSdkSplashActivity::class.java))
            .setup().get()
        // is_kp_2_ad is the identification the splash sends when it asks for the switch.
        assertTrue(BackendServer.received("Ad/getAdSwitch").any { it["identification"] == "is_kp_2_ad" })
        val ad = adIn(adScreen.findViewById<FrameLayout>(R.id.ad_splash_content)!!)!!
        waitUntil {
            BackendServer.received("Users/advert").any {
                listOf(it["event_type"], it["small_type"], it["module_type"]) == listOf("1", "开屏", "kp_j4")
            }
        }

        // The click ends the ad; after it, MainActivity must start and both earlier screens must
        // be finishing.
        ad.performClick()
        nextStarted(MainActivity::class.java)
        assertTrue(adScreen.isFinishing)
        assertTrue(splash.isFinishing)
    }
}
