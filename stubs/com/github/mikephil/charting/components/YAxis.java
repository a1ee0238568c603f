package com.github.mikephil.charting.components;

/**
 * Stand-in for the MPAndroidChart library, which is not served here: it draws nothing; axis styling and limit lines are ignored.
 */
public class YAxis extends AxisBase {
    public void removeAllLimitLines() {
    }

    public void addLimitLine(LimitLine limitLine) {
    }

    /**
     * Ignored here; the library fixes the axis maximum to this value.
     */
    public void setAxisMaxValue(float max) {
    }

    public void setAxisMinValue(float min) {
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
    }

    public void setDrawZeroLine(boolean enabled) {
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
    }

    public void setEnabled(boolean enabled) {
    }
}
