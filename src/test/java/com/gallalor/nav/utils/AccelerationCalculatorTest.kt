/*
 * Checks AccelerationCalculator's reset rule by calling onSensorChanged directly with built events
 * and reading its velocity afterwards. Real sleeps set the time between readings.
 */
package com.gallalor.nav.utils

import android.hardware.Sensor
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/**
 * Speeds under 0.1 m/s start over from rest (the integration itself is tested by the acceleration
 * speed test in FeedCsFragmentTest).
 */
@RunWith(RobolectricTestRunner::class)
class AccelerationCalculatorTest {
    private val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)

    /** Feeds a reading of [x] m/s² along x (and gravity along z); returns when it was taken. */
    private fun AccelerationCalculator.push(x: Float): LongRange {
        // The range holds the call's start and end times, since the reading's time falls somewhere
        // inside it.
        val before = System.currentTimeMillis()
        onSensorChanged(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(floatArrayOf(x, 0f, 9.8f)).build())
        return before..System.currentTimeMillis()
    }

    @Test
    fun slowDriftStartsFromRest() {
        // 0.4 m/s² for a tenth of a second stays under 0.1 m/s: the next reading starts from rest.
        val calm = AccelerationCalculator(RuntimeEnvironment.getApplication())
        calm.push(0f)
        Thread.sleep(100)
        // Gravity starts at 0.2 × 0.5 = 0.1, leaving 0.4 m/s² of motion. Over 0.1 s that is 0.04
        // m/s, under the 0.1 m/s limit.
        val c2 = calm.push(0.5f)
        Thread.sleep(100)
        val c3 = calm.push(0.5f)
        // Gravity is now at 0.18: 0.32 m/s² from rest, not on top of the earlier 0.04 m/s.
        val low = (c3.first - c2.last) / 1000.0 * 0.32
        val high = (c3.last - c2.first) / 1000.0 * 0.32
        assertTrue("${calm.velocity} not in $low..$high", calm.velocity in low - 1e-4..high + 1e-4)
    }
}
