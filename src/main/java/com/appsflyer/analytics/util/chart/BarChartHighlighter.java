/*
 * Bar highlighter that ranks touch candidates by vertical offset instead of the library's default
 * distance.
 */
package com.appsflyer.analytics.util.chart;

import com.github.mikephil.charting.highlight.BarHighlighter;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;

public class BarChartHighlighter extends BarHighlighter {

    public BarChartHighlighter(BarDataProvider chart) {
        super(chart);
    }

    @Override
    protected float getDistance(float x1, float y1, float x2, float y2) {
        // Signed difference with x ignored; e.g. (0, 10) to (50, 4) gives 4 - 10 = -6.
        return y2 - y1;
    }
}
