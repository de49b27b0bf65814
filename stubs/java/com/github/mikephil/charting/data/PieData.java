// Stand-in for MPAndroidChart, which no registry serves: the one slice set of a pie chart and how its values are written.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.Collections;

public class PieData extends ChartData<PieDataSet> {
    private float mValueTextSize = 13f;
    private int mValueTextColor = Color.BLACK;
    private IValueFormatter mValueFormatter = String::valueOf;

    public PieData(PieDataSet dataSet) {
        super(Collections.singletonList(dataSet));
    }

    /**
     * In dp.
     */
    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public int getValueTextColor() {
        return mValueTextColor;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public IValueFormatter getValueFormatter() {
        return mValueFormatter;
    }
}
