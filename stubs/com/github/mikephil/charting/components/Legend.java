package com.github.mikephil.charting.components;

/**
 * Stand-in for the MPAndroidChart library, which is not served here: it draws nothing; legend styling is ignored.
 */
public class Legend {
    /**
     * Only LINE exists here; the library's enum also has SQUARE and CIRCLE.
     */
    public enum LegendForm {
        LINE
    }

    public void setForm(LegendForm form) {
    }
}
