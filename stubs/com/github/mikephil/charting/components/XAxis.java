package com.github.mikephil.charting.components;

/**
 * Stand-in for the MPAndroidChart library, which is not served here: it draws nothing.
 */
public class XAxis extends AxisBase {
}
