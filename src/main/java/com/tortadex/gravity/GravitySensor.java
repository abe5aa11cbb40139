/*
 * Shares one gravity sensor among any number of listeners. getInstance builds a single
 * process-wide object that looks up the default gravity sensor and shows a toast when the device
 * has none. addListener registers the object with the SensorManager when the first listener
 * arrives, and removeListener unregisters it when the last one leaves. onSensorChanged copies each
 * reading into one shared three-element array and passes that same array to every listener.
 */
package com.tortadex.gravity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.Toast;

import java.util.ArrayList;

public final class GravitySensor implements SensorEventListener {
    private static GravitySensor instance;
    /**
     * Duplicates are skipped on add, so each listener gets one callback per reading.
     */
    private ArrayList<GravityListener> listeners = new ArrayList<>();
    private boolean listenerRegistered = false;
    private float[] gravityValues = new float[3];

    private SensorManager sensorManager;
    private Sensor gravitySensor;

    private GravitySensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        if(gravitySensor == null) {
            try {
                Toast.makeText(context, "Sorry! This device does not support gravity Sensor.", Toast.LENGTH_LONG).show();
            } catch (Exception e) {}
        }
    }

    public static GravitySensor getInstance(Context context) {
        if (instance == null) {
            instance = new GravitySensor(context);
        }
        return instance;
    }

    public final void addListener(GravityListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        // listenerRegistered prevents a second registerListener call. With no sensor, nothing is
        // registered and listeners never receive values.
        if (!listenerRegistered && listeners.size() != 0 && gravitySensor != null) {
            sensorManager.registerListener(
                    this,
                    gravitySensor,
                    SensorManager.SENSOR_DELAY_UI
            );
            listenerRegistered = true;
        }
    }

    public final void removeListener(GravityListener listener) {
        listeners.remove(listener);
        if (listenerRegistered && listeners.size() == 0 && gravitySensor != null) {
            sensorManager.unregisterListener(this);
            listenerRegistered = false;
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_GRAVITY) {
            // The same array is reused for every event, so a listener that keeps a reference sees
            // later readings overwrite it.
            gravityValues[0] = event.values[0];
            gravityValues[1] = event.values[1];
            gravityValues[2] = event.values[2];
            for (GravityListener listener : listeners) {
                listener.onGravityChanged(gravityValues);
            }
        }
    }

    public interface GravityListener {
        void onGravityChanged(float[] gravityValues);
    }
}
