package com.github.mikephil.charting.animation;

/**
 * Stand-in for the MPAndroidChart library, which is not served here: it draws nothing.
 */
public class Easing {
    /**
     * Only EaseInOutQuart exists here; the library's enum lists many more curves.
     */
    public enum EasingOption {
        EaseInOutQuart
    }
}
