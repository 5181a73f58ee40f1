/*
 * Tests ExbWebJsHandler's location handlers through a BridgeWebView, together with the one-shot
 * fix from BDLocationSdkHelper beneath them. The page side is played by pageCalls and answerTo.
 * The helper's static client is torn down before and after each test, so every test builds a fresh
 * one on its own application. Fixes, GPS state and permission answers come from shared helpers,
 * and the prompts must be answered in order: permission hint, system request, then the GPS
 * settings screen.
 */
package com.gallalor.nav.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import com.baidu.location.BDLocation
import com.gallalor.nav.answerHint
import com.gallalor.nav.answerPermissionRequest
import com.gallalor.nav.bd.BDLocationSdkHelper
import com.gallalor.nav.grantLocation
import com.gallalor.nav.idle
import com.gallalor.nav.setFix
import com.gallalor.nav.setGps
import com.gallalor.splash.answerTo
import com.gallalor.splash.pageCalls
import com.gallalor.splash.web.ExbWebJsHandler
import com.github.lzyzsd.jsbridge.BridgeWebView
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The page's location bridge, and the one-shot fix it rests on. */
@RunWith(RobolectricTestRunner::class)
class ExbGpsWebJsHandlerTest {

    /** The helper keeps its client (made with this test's application) for the JVM's life. */
    @Before
    @After
    fun forgetLocationClient() {
        // The running client is stopped first so none outlives the reset. Reflection then clears
        // the private static fields so the next call initialises again.
        BDLocationSdkHelper.stop()
        listOf("isInit" to false, "mLocationClient" to null).forEach { (name, value) ->
            BDLocationSdkHelper::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, value)
        }
    }

    @Test
    fun pageChecksAndRequestsLocationAccessAndGetsAFix() {
        setGps(false)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val web = BridgeWebView(activity)
        ExbWebJsHandler().registerAllHandler(web, activity)
        // Each call uses callback id cb_<handler>, so answer() waits for the reply to that handler
        // only.
        fun ask(handler: String) = pageCalls(web, handler, "{}")
        fun answer(handler: String) = JSONObject(answerTo(web, handler))

        ask("hasLocationPermission")
        assertEquals(false, answer("hasLocationPermission").getBoolean("result"))
        ask("requestLocationPermission")
        // The request shows a hint first, and only after agreeing does the system request appear.
        idle()
        answerHint(agree = true)
        answerPermissionRequest(activity, grant = true)
        assertEquals(true, answer("requestLocationPermission").getBoolean("result"))

        ask("hasGpsService")
        assertEquals(false, answer("hasGpsService").getBoolean("result"))
        ask("requestGpsService")
        idle()
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.action)
        setGps(true)
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        // The settings screen comes back RESULT_CANCELED, yet the answer is true because GPS was
        // turned on meanwhile.
        assertEquals(true, answer("requestGpsService").getBoolean("result"))

        // Asked before the host has a fix: answered once it has one.
        ask("obtainLocation")
        idle()
        setFix(31.24, 121.49)
        val fix = answer("obtainLocation")
        assertEquals(true, fix.getBoolean("result"))
        assertEquals(31.24, fix.getDouble("lat"), 1e-9)
        assertEquals(121.49, fix.getDouble("lon"), 1e-9)
    }

    /** Callers that come while a fix is on its way wait for it and all get that one fix; later ones start anew. */
    @Test
    fun queuedCallersShareOneFix() {
        grantLocation()
        setGps(true)
        setFix(39.9, 116.4)
        val app = RuntimeEnvironment.getApplication()
        val got = mutableListOf<BDLocation?>()
        // Both requests come before the looper runs, so the second finds a fix already on its way.
        repeat(2) { BDLocationSdkHelper.obtainPermissionAndLocationOnce(app) { got += it } }
        assertTrue(BDLocationSdkHelper.isRunning())
        idle()
        assertEquals(2, got.size)
        // assertSame shows both callers get the one BDLocation object, not two equal ones.
        assertSame(got[0], got[1])
        assertEquals(39.9, got[0]!!.latitude, 1e-9)
        // Once the fix is handed out the helper is idle, so the next request below starts a new
        // one and sees 30.0.
        assertFalse(BDLocationSdkHelper.isRunning())

        setFix(30.0, 120.0)
        BDLocationSdkHelper.obtainPermissionAndLocationOnce(app) { got += it }
        idle()
        assertEquals(3, got.size)
        assertEquals(30.0, got[2]!!.latitude, 1e-9)
    }

    /** A start that throws answers null and leaves the helper free for the next request. */
    @Test
    fun aFailedStartLetsTheNextRequestRun() {
        grantLocation()
        setGps(true)
        setFix(39.9, 116.4)
        val app = RuntimeEnvironment.getApplication()
        val broken = object : ContextWrapper(app) {
            // getApplicationContext throws, which makes the helper's start fail.
            override fun getApplicationContext(): Context = throw IllegalStateException("no application")
        }
        val got = mutableListOf<BDLocation?>()
        BDLocationSdkHelper.obtainPermissionAndLocationOnce(broken) { got += it }
        // The null arrives before any idle, so a failed start answers at once.
        assertEquals(listOf(null), got)

        // The helper is free again, so this request runs and gets 39.9.
        BDLocationSdkHelper.obtainPermissionAndLocationOnce(app) { got += it }
        idle()
        assertEquals(2, got.size)
        assertEquals(39.9, got[1]!!.latitude, 1e-9)
    }
}
