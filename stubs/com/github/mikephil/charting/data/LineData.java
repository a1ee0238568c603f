package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Stand-in for the MPAndroidChart library, which is not served here: it draws nothing; it keeps the x labels and data sets it is given.
 */
public class LineData {
    private final List<String> xVals;
    private final List<ILineDataSet> dataSets;

    /**
     * Unlike the library, this does not check that the entries fit the x labels.
     */
    public LineData(List<String> xVals, List<ILineDataSet> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<ILineDataSet> getDataSets() {
        return dataSets;
    }
}
