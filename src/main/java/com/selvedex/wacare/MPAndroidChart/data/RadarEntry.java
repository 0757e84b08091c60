package com.selvedex.wacare.MPAndroidChart.data;

/**
 * A radar chart's entry: its value, held as y.
 */
public class RadarEntry extends Entry {

    public RadarEntry(float value) {
        super(0f, value);
    }

    public RadarEntry(float value, Object data) {
        super(0f, value, data);
    }

    public float getValue() { return getY(); }
}
