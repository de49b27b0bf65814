// Stand-in for MPAndroidChart, which no registry serves: what bar renderers and highlighters read from a bar chart.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;

public interface BarDataProvider extends BarLineDataProvider {
    BarData getBarData();

    boolean isDrawBarShadowEnabled();

    boolean isInverted(YAxis.AxisDependency axis);
}
