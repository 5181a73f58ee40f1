/*
 * Drives the two speed test pages through their start and stop buttons and checks speed text,
 * needle angle and clock against known input. Each test reaches its page through page(), which
 * rebuilds the activity the previous screen started and returns its only fragment. It then feeds
 * GPS fixes or accelerometer events and lets the main looper run. setUp resets clicks and starts
 * BackendServer before every test, and tearDown resets the server after it, so no test sees
 * another's server state.
 */
package com.gallalor.nav.ui.fragment

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.appcompat.app.AppCompatActivity
import backend.BackendServer
import com.gallalor.nav.addSensor
import com.gallalor.nav.grantLocation
import com.gallalor.nav.idle
import com.gallalor.nav.openMapTab
import com.gallalor.nav.resetClicks
import com.gallalor.nav.setFix
import com.gallalor.nav.setGps
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder

/** The speed tests, each in its own page. */
@RunWith(RobolectricTestRunner::class)
class FeedCsFragmentTest {

    @Before
    fun setUp() {
        resetClicks()
        BackendServer.start()
    }

    @After
    fun tearDown() = BackendServer.reset()

    /** Opens the page [from] asked for, and returns its fragment. */
    private inline fun <reified F> page(from: AppCompatActivity): F {
        // The intent is the one the host activity last started, so building
        // BaseReplaceFragmentActivity from it shows the page that intent names.
        val page = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(from).nextStartedActivity)
            .setup().get()
        idle()
        // single() throws unless exactly one fragment is attached, so a page with extra fragments
        // fails here rather than later.
        return page.supportFragmentManager.fragments.single() as F
    }

    /** Runs the main looper with real time passing until the speed test's clock shows its first second. */
    private fun awaitFirstTick(time: () -> CharSequence) {
        // The wait is bounded by real milliseconds, not looper time: after ten seconds check fails
        // the test.
        val end = System.currentTimeMillis() + 10_000
        // An empty text counts as not yet ticked, so the wait also covers a clock that has not
        // been drawn yet.
        while (time().toString() == "00:00" || time().isEmpty()) {
            check(System.currentTimeMillis() < end) { "the clock did not tick" }
            Thread.sleep(20)
            idle()
        }
    }

    /** Started from the map tab; km/h, needle and mm:ss from the GPS fixes; stop. */
    @Test
    fun gpsSpeedTestShowsSpeedNeedleAndTime() {
        grantLocation()
        setGps(true)
        // 40 / 3.6 ≈ 11.11 m/s, which the page should show as 40.0 km/h.
        setFix(39.9, 116.4, speed = 40 / 3.6f)
        val (main, tab) = openMapTab()
        // The third button of the centre layout starts the speed test activity that page() then
        // opens.
        tab.mDatabind.centerLayout.getChildAt(2).performClick()
        val cs = page<FeedCsGpsFragment>(main)
        val b = cs.mDatabind
        b.btn.performClick()
        idle()
        assertEquals("停止", b.btn.text.toString())
        assertEquals("40.0km/h", b.speedTv.text.toString())
        // 40 km/h is a quarter of 160, so the needle sits at -120 + 240 × 40 / 160 = -60 degrees.
        assertEquals(-60f, b.zzLayout.rotation, 0.01f)
        awaitFirstTick { b.timeTv.text }
        // The regex accepts any of the first nine seconds, because the real time spent before this
        // check varies.
        assertTrue(b.timeTv.text.toString(), Regex("00:0[1-9]").matches(b.timeTv.text))
        // The needle maps 0..160 km/h onto -120..120 degrees and stays at the ends outside it.
        for ((kmh, angle) in listOf(120f to 60f, 200f to 120f, 0f to -120f)) {
            setFix(39.9, 116.4, speed = kmh / 3.6f)
            // Each fix is read after 1000 ms of looper time. For example, 120 km/h gives -120 +
            // 240 × 120 / 160 = 60 degrees, and 200 km/h stops at 120.
            idle(1000)
            assertEquals("$kmh km/h", angle, b.zzLayout.rotation, 0.01f)
        }

        // 200 ms pass before the second click on the same button, as before every repeated click
        // in these tests.
        idle(200)
        b.btn.performClick()
        assertEquals("开始", b.btn.text.toString())
        // Were it still counted, 20 m/s would read 72.0 km/h. After stop the fix is ignored and
        // the reading stays at 0.0.
        setFix(39.9, 116.4, speed = 20f)
        idle(2000)
        assertEquals("0.0km/h", b.speedTv.text.toString())
    }

    /** The accelerometer gives speed, needle, distance and average speed each second; stop. */
    @Test
    fun accelerationSpeedTestIntegratesTheAccelerometer() {
        val accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER)
        // A bare AppCompatActivity hosts the start, so page() opens the activity that
        // replaceFragment launches from it.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        BaseReplaceFragmentActivity.replaceFragment(FeedCsAccelerationFragment(), host)
        val cs = page<FeedCsAccelerationFragment>(host)
        val b = cs.mDatabind
        val sensors = RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // Each event carries x along the x axis and 9.8 m/s² along z.
        fun push(x: Float) = shadowOf(sensors).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(floatArrayOf(x, 0f, 9.8f)).build()
        )
        b.btn.performClick()
        assertEquals("停止", b.btn.text.toString())
        // At rest, then a push of 20 m/s² along x: 80 % of it counts as motion (16 m/s²) for dt.
        val t1 = System.currentTimeMillis()
        push(0f)
        Thread.sleep(300)
        push(20f)
        val dt = (System.currentTimeMillis() - t1) / 1000.0
        awaitFirstTick { b.timeTv.text }
        fun number(text: CharSequence, unit: String) = text.toString().removeSuffix(unit).toDouble()
        val speed = number(b.speedTv.text, "km/h")
        // The lower bound uses the 0.3 s sleep alone, 16 × 0.3 × 3.6 = 17.28 km/h, and the upper
        // bound uses the whole measured dt. Each is widened by 0.05 for the one-decimal display.
        assertTrue("$speed", speed in 16 * 0.3 * 3.6 - 0.05..16 * dt * 3.6 + 0.05)
        // Speed and needle share the scale of the GPS test. For example, 20 km/h would put the
        // needle at 240 × 20 / 160 - 120 = -90 degrees.
        assertEquals(240 * speed / 160 - 120, b.zzLayout.rotation.toDouble(), 0.1)
        val distance = number(b.distanceTv.text, "m")
        // Distance lies between 16 × 0.3 × 0.3 = 1.44 m and 16 × dt², each widened by 0.05 for
        // display rounding.
        assertTrue("$distance", distance in 16 * 0.09 - 0.05..16 * dt * dt + 0.05)
        // Over at least one second, the average is at most the distance per second.
        val average = number(b.aveSpeedTv.text, "km/h")
        assertTrue("$average", average > 0 && average <= (distance + 0.05) * 3.6 + 0.05)

        idle(200)
        // Stopping after 200 ms more turns the button back to 开始.
        b.btn.performClick()
        assertEquals("开始", b.btn.text.toString())
    }
}
