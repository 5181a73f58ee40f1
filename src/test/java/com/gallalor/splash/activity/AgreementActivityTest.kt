/*
 * Drives the first-run agreement screen with Robolectric. While KEY_SHOW_GUIDE is unset the splash
 * redirects there. Agreeing stores false and restarts the splash, and declining twice closes the
 * screen without storing anything or starting another.
 */
package com.gallalor.splash.activity

import android.app.Application
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.gallalor.splash.R
import com.garrilix.mvvm.utils.data.MMKVUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The first-run agreement. */
@RunWith(RobolectricTestRunner::class)
class AgreementActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun firstRunAsksAgreementAndAgreeingRunsTheSplashAgain() {
        val splash = Robolectric.buildActivity(HomeSplashActivity::class.java).setup().get()
        // With no stored agreement the splash finishes at once and starts AgreementActivity.
        assertTrue(splash.isFinishing)
        val asked = shadowOf(app).nextStartedActivity
        assertEquals(AgreementActivity::class.java.name, asked.component!!.className)

        // The agreement screen is built from the intent the splash started.
        val agreement = Robolectric.buildActivity(AgreementActivity::class.java, asked).setup().get()
        agreement.findViewById<View>(R.id.tv_agree).performClick()

        // The default true comes back only when nothing was stored, so false proves that agreeing
        // wrote the key.
        assertFalse(MMKVUtils.getBool("KEY_SHOW_GUIDE", true))
        assertEquals(HomeSplashActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(agreement.isFinishing)
    }

    @Test
    fun decliningAsksOnceMoreAndDecliningAgainCloses() {
        val agreement = Robolectric.buildActivity(AgreementActivity::class.java).setup().get()
        agreement.findViewById<View>(R.id.tv_disagree).performClick()
        // The first decline keeps the screen open and offers tv_exit.
        assertFalse(agreement.isFinishing)

        agreement.findViewById<View>(R.id.tv_exit).performClick()
        assertTrue(agreement.isFinishing)
        // Still true, so nothing was stored.
        assertTrue(MMKVUtils.getBool("KEY_SHOW_GUIDE", true))
        // No further screen was started, not even a new splash.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
