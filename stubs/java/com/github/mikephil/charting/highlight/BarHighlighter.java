// Stand-in for MPAndroidChart, which no registry serves: finds the bar a touch selects; a bar's point is the top of its stack.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;

public class BarHighlighter extends ChartHighlighter {

    public BarHighlighter(BarDataProvider chart) {
        super(chart);
    }
}
