package com.github.mikephil.charting.data;

/**
 * Stand-in for the MPAndroidChart library, which is not served here: it draws nothing; a point keeps its value and x index.
 */
public class Entry {
    private final float value;
    private final int xIndex;

    public Entry(float value, int xIndex) {
        this.value = value;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return value;
    }

    public int getXIndex() {
        return xIndex;
    }
}
