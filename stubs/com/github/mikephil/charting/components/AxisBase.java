package com.github.mikephil.charting.components;

/**
 * Stand-in for the MPAndroidChart library, which is not served here: it draws nothing; axis styling is ignored.
 */
public class AxisBase {
    public void setTextColor(int color) {
    }
}
