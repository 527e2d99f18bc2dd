// Stands in for MPAndroidChart's BarData: the data sets of a bar chart with bar width and text colour.
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class BarData {
    private final List<BarDataSet> dataSets;
    private float barWidth = 0.85f;
    private int valueTextColor;

    public BarData(BarDataSet... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    public BarDataSet getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    public void setBarWidth(float width) {
        barWidth = width;
    }

    public float getBarWidth() {
        return barWidth;
    }

    /**
     * Only stored, unlike the library, which passes it to each set.
     */
    public void setValueTextColor(int color) {
        valueTextColor = color;
    }
}
