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
 * Speed and distance integrate the accelerometer minus its low-passed gravity over the wall-clock
 * gap between readings (measured around each reading here), and speeds under 0.2 m/s start over.
 */
@RunWith(RobolectricTestRunner::class)
class AccelerationCalculatorTest {
    private val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
    private val eps = 1e-4

    /** Feeds a reading of [x] m/s² along x (and gravity along z); returns when it was taken. */
    private fun AccelerationCalculator.push(x: Float): LongRange {
        val before = System.currentTimeMillis()
        onSensorChanged(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(floatArrayOf(x, 0f, 9.8f)).build())
        return before..System.currentTimeMillis()
    }

    /** The seconds between two readings, at least and at most. */
    private fun gap(a: LongRange, b: LongRange) = (b.first - a.last) / 1000.0..(b.last - a.first) / 1000.0

    private operator fun ClosedFloatingPointRange<Double>.times(k: Double) = start * k..endInclusive * k

    private fun assertIn(value: Double, low: Double, high: Double) =
        assertTrue("$value not in $low..$high", value in low - eps..high + eps)

    @Test
    fun integratesSpeedAndDistanceAndDropsSlowDrift() {
        val calc = AccelerationCalculator(RuntimeEnvironment.getApplication())
        val t1 = calc.push(0f)
        Thread.sleep(100)
        val t2 = calc.push(5f)
        Thread.sleep(100)
        val t3 = calc.push(5f)
        // Gravity follows 20 % of each reading: 4 m/s² of motion, then 5 - 1.8 = 3.2 m/s².
        val dt2 = gap(t1, t2)
        val dt3 = gap(t2, t3)
        val v2 = dt2 * 4.0
        assertIn(calc.velocity, v2.start + 3.2 * dt3.start, v2.endInclusive + 3.2 * dt3.endInclusive)
        assertIn(calc.distance, v2.start * dt2.start + (v2.start + 3.2 * dt3.start) * dt3.start,
            v2.endInclusive * dt2.endInclusive + (v2.endInclusive + 3.2 * dt3.endInclusive) * dt3.endInclusive)

        // 0.4 m/s² for a tenth of a second stays under 0.2 m/s: the next reading starts from rest.
        val calm = AccelerationCalculator(RuntimeEnvironment.getApplication())
        calm.push(0f)
        Thread.sleep(100)
        val c2 = calm.push(0.5f)
        Thread.sleep(100)
        val c3 = calm.push(0.5f)
        // Gravity is now at 0.18: 0.32 m/s² from rest, not on top of the earlier 0.04 m/s.
        val v3 = gap(c2, c3) * 0.32
        assertIn(calm.velocity, v3.start, v3.endInclusive)
    }
}
