package com.github.mikephil.charting.interfaces.datasets;

/**
 * Stand-in for the MPAndroidChart library, which is not served here: it draws nothing.
 */
public interface ILineDataSet {
}
