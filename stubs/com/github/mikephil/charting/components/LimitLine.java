package com.github.mikephil.charting.components;

/**
 * Stand-in for the MPAndroidChart library, which is not served here: it draws nothing; limit line styling is ignored.
 */
public class LimitLine {
    public enum LimitLabelPosition {
        RIGHT_TOP, RIGHT_BOTTOM
    }

    /**
     * The limit and label are dropped here; the library keeps them and draws the line.
     */
    public LimitLine(float limit, String label) {
    }

    public void setLineWidth(float width) {
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
    }

    public void setLabelPosition(LimitLabelPosition position) {
    }

    public void setTextSize(float size) {
    }

    public void setTextColor(int color) {
    }
}
