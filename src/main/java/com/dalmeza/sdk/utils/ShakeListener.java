/*
 * Registers itself for accelerometer readings at game rate on start and unregisters on stop. Each
 * reading becomes a magnitude in g and is compared with the threshold, and lastShake spaces out
 * the callbacks.
 */
package com.dalmeza.sdk.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Calls onShake() when the accelerometer reads more than SHAKE_G times gravity, at most once a second.
 */
public class ShakeListener implements SensorEventListener {
    private static final float SHAKE_G = 2.5f;
    private static final long INTERVAL = 1000;

    private SensorManager sensorManager;
    private OnShakeListener onShakeListener;
    private long lastShake;

    public ShakeListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    public void start() {
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // The magnitude covers all three axes, gravity included, so a device at rest reads about
        // 1. A reading of (0, 0, 29.4) gives 29.4 / 9.80665 ≈ 3.0, which is above 2.5.
        double g = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
        long now = System.currentTimeMillis();
        // lastShake starts at 0, so the first strong reading always fires. With no listener set,
        // lastShake is not updated, so those readings do not start the one-second gap.
        if (g > SHAKE_G && now - lastShake > INTERVAL && onShakeListener != null) {
            lastShake = now;
            onShakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListener {
        void onShake();
    }
}
