/*
 * Samples the device's accelerometer, magnetic field and gyroscope through one lazily created
 * shared instance whose mutable state is guarded by `lock`. A register task attaches one reusable
 * SensorInfo listener per supported sensor, marks the collector active and, 100 ms later, runs a
 * poll task that schedules an unregister task to detach every listener and record its final data.
 * A stop task cancels pending register and unregister work. Callers read results as a fresh list
 * of the per-sensor maps held in `sensorData`.
 */
package com.appsflyer;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

import com.appsflyer.internal.SensorInfo;

import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AFSensorManager {
    boolean active;
    final Handler handler;
    boolean registered;
    final SensorManager sensorManager;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static volatile AFSensorManager sInstance;
    /**
     * Bits are indexed by Android sensor type constants. size() reports allocated bits (64 for a
     * 6-bit request), not set bits, so the maps below start with room well above three entries.
     */
    private static final BitSet sensorTypes = new BitSet(6);
    final Object lock = new Object();
    /**
     * Each SensorInfo maps to itself, so repeated registration finds and reuses the same listener
     * object for an equal sensor.
     */
    final Map<SensorInfo, SensorInfo> listeners = new HashMap(sensorTypes.size());
    /**
     * Filled by SensorInfo.writeTo and exposed only as a copied list of its values.
     */
    private final Map<SensorInfo, Map<String, Object>> sensorData = new ConcurrentHashMap(sensorTypes.size());
    final Runnable registerTask = new Runnable() {
        @Override
        public final void run() {
            synchronized (AFSensorManager.this.lock) {
                // A failure while listing or registering is swallowed, yet the flags are still set
                // and the poll still runs, so an unregister always follows.
                try {
                    // Only the supported types are kept.
                    for (Sensor sensor : AFSensorManager.this.sensorManager.getSensorList(Sensor.TYPE_ALL)) {
                        if (AFSensorManager.isSupportedType(sensor.getType())) {
                            SensorInfo sensorInfo = new SensorInfo(sensor.getType(), sensor.getName(), sensor.getVendor());
                            if (!AFSensorManager.this.listeners.containsKey(sensorInfo)) {
                                AFSensorManager.this.listeners.put(sensorInfo, sensorInfo);
                            }
                            AFSensorManager.this.sensorManager.registerListener(AFSensorManager.this.listeners.get(sensorInfo), sensor, SensorManager.SENSOR_DELAY_FASTEST);
                        }
                    }
                } catch (Throwable ignored) {
                }
                AFSensorManager.this.active = true;
                // This 100 ms poll is what eventually schedules the unregister, so every
                // registration is short-lived.
                AFSensorManager.this.handler.postDelayed(AFSensorManager.this.pollTask, 100L);
                AFSensorManager.this.registered = true;
            }
        }
    };
    final Runnable unregisterTask = new Runnable() {
        @Override
        public final void run() {
            synchronized (AFSensorManager.this.lock) {
                AFSensorManager.this.unregisterAll();
            }
        }
    };
    final Runnable stopTask = new Runnable() {
        @Override
        public final void run() {
            synchronized (AFSensorManager.this.lock) {
                // Without removing queued callbacks, a pending register could re-attach listeners
                // after stop.
                if (AFSensorManager.this.registered) {
                    AFSensorManager.this.handler.removeCallbacks(AFSensorManager.this.registerTask);
                    AFSensorManager.this.handler.removeCallbacks(AFSensorManager.this.unregisterTask);
                    AFSensorManager.this.unregisterAll();
                    AFSensorManager.this.registered = false;
                }
            }
        }
    };
    /**
     * Multiplier for the unregister delay; unregisterAll sets it to 0 and the poll task raises 0
     * back to 1 before use.
     */
    int delayFactor = 1;
    long lastTimestamp = 0;
    private final Runnable pollTask = new Runnable() {
        @Override
        public final void run() {
            synchronized (AFSensorManager.this.lock) {
                if (AFSensorManager.this.delayFactor == 0) {
                    AFSensorManager.this.delayFactor = 1;
                }
                // With delayFactor 1 the listeners are detached 500 ms after the poll.
                AFSensorManager.this.handler.postDelayed(AFSensorManager.this.unregisterTask, AFSensorManager.this.delayFactor * 500L);
            }
        }
    };

    // Accelerometer, magnetic field and gyroscope
    static {
        sensorTypes.set(Sensor.TYPE_ACCELEROMETER);
        sensorTypes.set(Sensor.TYPE_MAGNETIC_FIELD);
        sensorTypes.set(Sensor.TYPE_GYROSCOPE);
    }

    private AFSensorManager(SensorManager sensorManager, Handler handler) {
        this.sensorManager = sensorManager;
        this.handler = handler;
    }

    /**
     * Double-checked locking on the volatile field; only the first caller's SensorManager and
     * Handler are kept, and later arguments are ignored.
     */
    private static AFSensorManager createInstance(SensorManager sensorManager, Handler handler) {
        if (sInstance == null) {
            synchronized (AFSensorManager.class) {
                if (sInstance == null) {
                    sInstance = new AFSensorManager(sensorManager, handler);
                }
            }
        }
        return sInstance;
    }

    static AFSensorManager getInstance(Context context) {
        if (sInstance != null) {
            return sInstance;
        }
        // The main-looper handler makes every posted task run on the main thread.
        return createInstance((SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE), mainHandler);
    }

    /**
     * Both callers hold `lock` before calling. Each listener writes its data with the true flag
     * after being detached; flags reset even if unregistering throws.
     */
    final void unregisterAll() {
        try {
            if (!this.listeners.isEmpty()) {
                for (SensorInfo sensorInfo : this.listeners.values()) {
                    this.sensorManager.unregisterListener(sensorInfo);
                    sensorInfo.writeTo(this.sensorData, true);
                }
            }
        } catch (Throwable ignored) {
        }
        this.delayFactor = 0;
        this.active = false;
    }

    static boolean isSupportedType(int type) {
        // The negative check is needed because BitSet.get throws IndexOutOfBoundsException for a
        // negative index.
        return type >= 0 && sensorTypes.get(type);
    }

    /**
     * Live values are written only while listeners are active; otherwise the last stored data is
     * returned unchanged.
     */
    final List<Map<String, Object>> drainSensorData() {
        synchronized (this.lock) {
            if (!this.listeners.isEmpty() && this.active) {
                for (SensorInfo sensorInfo : this.listeners.values()) {
                    sensorInfo.writeTo(this.sensorData, false);
                }
            }
            if (this.sensorData.isEmpty()) {
                return new CopyOnWriteArrayList(Collections.emptyList());
            }
            return new CopyOnWriteArrayList(this.sensorData.values());
        }
    }

    /**
     * Unlike drainSensorData, this runs without `lock` and writes with the true flag whether or
     * not listeners are active.
     */
    final List<Map<String, Object>> getSensorData() {
        for (SensorInfo sensorInfo : this.listeners.values()) {
            sensorInfo.writeTo(this.sensorData, true);
        }
        if (this.sensorData != null && !this.sensorData.isEmpty()) {
            return new CopyOnWriteArrayList(this.sensorData.values());
        }
        return new CopyOnWriteArrayList(Collections.emptyList());
    }
}
