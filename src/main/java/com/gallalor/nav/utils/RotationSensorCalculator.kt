/*
 * Turns the rotation vector sensor into a heading in degrees and passes it to azimuthCallback on
 * each reading. The constructor looks up the SensorManager and sensor, start registers this
 * listener at UI rate, and stop unregisters it, so callers pair start with stop. Every sensor call
 * swallows Throwables, so a missing service leaves the object inert with no error.
 */
package com.gallalor.nav.utils

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

class RotationSensorCalculator(context: Context) : SensorEventListener {

    private var sensorManager: SensorManager? = null
    private var rotationSensor: Sensor? = null

    /**
     * Defaults to a no-op; assign it before start so early readings are not dropped.
     */
    var azimuthCallback: (Double) -> Unit = { _ -> }

    init {
        try {
            sensorManager =
                context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            rotationSensor =
                sensorManager?.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
        } catch (_: Throwable) {
        }
    }

    fun start() {
        try {
            sensorManager?.registerListener(
                this,
                rotationSensor,
                SensorManager.SENSOR_DELAY_UI
            )
        } catch (_: Throwable) {
        }
    }

    fun stop() {
        try {
            sensorManager?.unregisterListener(this)
        } catch (_: Throwable) {
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        try {
            if (event.sensor.type == Sensor.TYPE_ROTATION_VECTOR) {
                val rotationMatrix = FloatArray(9)
                SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)
                val orientation = FloatArray(3)
                SensorManager.getOrientation(rotationMatrix, orientation)
                // getOrientation returns radians in −π..π, so the azimuth is −180..180 degrees;
                // for example orientation[0] = −1.5708 gives −90.0.
                val azimuth = Math.toDegrees(orientation[0].toDouble())  // 水平旋转角
                val pitch = Math.toDegrees(orientation[1].toDouble())    // 上下俯仰角
                val roll = Math.toDegrees(orientation[2].toDouble())     // 左右倾斜角
                // Only the azimuth leaves this method; pitch and roll are not passed to any
                // callback.
                azimuthCallback(azimuth)
            }
        } catch (_: Throwable) {
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        // no-op
    }
}
