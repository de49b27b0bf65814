// Stand-in for MPAndroidChart, which no registry serves: a bar data set as bar renderers read it.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IDataSet<BarEntry> {
    int getStackSize();

    int getHighLightAlpha();

    int getBarBorderColor();

    float getBarBorderWidth();

    int getBarShadowColor();
}
