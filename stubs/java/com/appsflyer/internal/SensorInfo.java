// Stand-in for the attribution SDK's sensor record: a sensor listener keyed by type, name and
// vendor that keeps the latest reading.
package com.appsflyer.internal;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class SensorInfo implements SensorEventListener {
    private final int type;
    private final String name;
    private final String vendor;
    private float[] values;

    public SensorInfo(int type, String name, String vendor) {
        this.type = type;
        this.name = name;
        this.vendor = vendor;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        values = event.values.clone();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** Writes the latest reading, if any, into the map under this sensor; clear forgets it. */
    public void writeTo(Map<SensorInfo, Map<String, Object>> data, boolean clear) {
        if (values != null) {
            Map<String, Object> entry = new HashMap<>();
            entry.put("type", type);
            entry.put("name", name);
            entry.put("vendor", vendor);
            entry.put("values", Arrays.toString(values));
            data.put(this, entry);
            if (clear) {
                values = null;
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SensorInfo)) {
            return false;
        }
        SensorInfo other = (SensorInfo) o;
        return type == other.type && Objects.equals(name, other.name) && Objects.equals(vendor, other.vendor);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, name, vendor);
    }
}
