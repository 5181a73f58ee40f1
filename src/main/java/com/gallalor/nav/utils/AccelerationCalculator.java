/*
 * Estimates speed and distance travelled by integrating accelerometer readings. start registers
 * this listener and stop removes it. Between those calls, each sensor event updates a smoothed
 * gravity estimate, subtracts it to get linear acceleration, integrates that into a per-axis
 * velocity, and adds speed times the time gap to the total distance. getVelocity and getDistance
 * read the latest values. Velocity drops back to zero whenever its magnitude falls below
 * VELOCITY_THRESHOLD, while distance keeps accumulating.
 */
package com.gallalor.nav.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import java.util.Arrays;

public class AccelerationCalculator implements SensorEventListener {

    private SensorManager sensorManager;
    private Sensor accelerometer;

    // 用于存储加速度数据
    private float[] gravity = new float[3];
    private float[] linearAcceleration = new float[3];
    private float[] velocity = new float[3];
    /**
     * Zero means no sample has been seen yet, so the first event only records a timestamp and
     * integrates nothing.
     */
    private long lastTime = 0;

    // 位置和速度累计值
    private double totalVelocity = 0;
    /**
     * Never reset by this class, unlike velocity, so it keeps growing until a new instance is
     * made.
     */
    private double totalDistance = 0;

    // 加速度阈值，根据实际情况进行调整
    private static final float ACCELERATION_THRESHOLD = 0.2f;
    private static final float VELOCITY_THRESHOLD = 0.1f;  // 低速阈值，防止低速下的偏差
    // 自动重置的时间间隔
    private static final long RESET_INTERVAL = 5_000_000_000L;  // 5秒

    private boolean isGravityInitialized = false;  // 用于判断是否已经初始化重力

    public AccelerationCalculator(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    // 开始监听传感器
    public void start() {
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
    }

    // 停止监听传感器
    public void stop() {
        sensorManager.unregisterListener(this);
    }

    // 获取计算出的速度
    public double getVelocity() {
        return totalVelocity;
    }

    // 获取计算出的距离
    public double getDistance() {
        return totalDistance;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // 获取加速度数据（包括重力）
            float ax = event.values[0];
            float ay = event.values[1];
            float az = event.values[2];

            // 初始化重力
            if (!isGravityInitialized) {
                // The first reading is taken wholly as gravity, which treats the device as still
                // at that moment.
                gravity[0] = ax;
                gravity[1] = ay;
                gravity[2] = az;
                isGravityInitialized = true;
                Log.d("SensorData", "Gravity initialized: " + Arrays.toString(gravity));
            } else {
                // 重力分量平滑处理
                gravity[0] = 0.8f * gravity[0] + 0.19999999f * ax;
                gravity[1] = 0.8f * gravity[1] + 0.19999999f * ay;
                gravity[2] = 0.8f * gravity[2] + 0.19999999f * az;
            }

            // 记录当前时间戳
            long currentTime = System.currentTimeMillis();
            if (lastTime != 0) {
                // For example, a 200 ms gap between callbacks gives deltaTime 0.2 s.
                float deltaTime = (currentTime - lastTime) / 1000f;  // 转换为秒

                // 计算线性加速度（去除重力分量）
                linearAcceleration[0] = ax - gravity[0];
                linearAcceleration[1] = ay - gravity[1];
                linearAcceleration[2] = az - gravity[2];

                // 计算速度（假设在短时间内加速度恒定，进行积分）
                for (int i = 0; i < 3; i++) {
                    // With ax minus gravity[0] at 1.0 and deltaTime 0.2, velocity[0] rises by 0.2.
                    velocity[i] += linearAcceleration[i] * deltaTime;
                }

                // 计算总速度
                totalVelocity = Math.sqrt(Math.pow(velocity[0], 2) + Math.pow(velocity[1], 2) + Math.pow(velocity[2], 2));

                // 计算距离（速度乘以时间间隔）
                totalDistance += totalVelocity * deltaTime;

                // 自动校准：当总速度较小时，重置速度
                if (totalVelocity < VELOCITY_THRESHOLD) {
                    resetVelocity();
                }
            }

            lastTime = currentTime;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // 不处理
    }

    // 重置速度
    private void resetVelocity() {
        velocity[0] = 0.0f;
        velocity[1] = 0.0f;
        velocity[2] = 0.0f;
        Log.d("Velocity Reset", "Velocity reset to zero.");
    }
}
