// Stand-in for MPAndroidChart, which no registry serves: what highlighters read from a bar or line chart.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.utils.Transformer;

public interface BarLineDataProvider {
    ChartData<?> getData();

    Transformer getTransformer(YAxis.AxisDependency axis);

    /**
     * In pixels.
     */
    float getMaxHighlightDistance();
}
