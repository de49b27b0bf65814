/*
 * Contract for one chart type's controller. It owns a chart view, turns ChartEvent data of entry
 * type T into drawn data, reports the x range and entry count, and supplies highlights and a
 * bitmap.
 */
package com.appsflyer.analytics.dashboard.chart;

import android.graphics.Bitmap;

import com.appsflyer.analytics.dashboard.ChartType;
import com.appsflyer.analytics.dashboard.chart.events.ChartEvent;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.highlight.Highlight;

interface ChartDelegate<T> {
    void destroy();

    Bitmap getChartBitmap();

    ChartType getChartType();

    BarLineChartBase<?> getChartView();

    Highlight[] getHighlights(float axisX, Highlight highlight);

    int getXCount();

    long getXMax();

    long getXMin();

    void handleEvent(ChartEvent<T> event);

    void tuneChart();

    boolean validX(float axisX);
}
