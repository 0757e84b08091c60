package com.selvedex.wacare.MPAndroidChart.data;

/**
 * A bubble: x, y and the bubble's size.
 */
public class BubbleEntry extends Entry {

    private float size;

    public BubbleEntry(float x, float y, float size) {
        super(x, y);
        this.size = size;
    }

    public float getSize() { return size; }
    public void setSize(float size) { this.size = size; }
}
