package com.appsflyer.analytics.dashboard.chart.pie;

import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * Holds the pie slices and the colors applied to them, as consumed by
 * PieChartFragment.updatePieChart.
 */
class PieChartEvent {

    private List<PieEntry> barEntry;

    private List<Integer> colors;

    public PieChartEvent(List<PieEntry> barEntry, List<Integer> colors) {
        this.barEntry = barEntry;
        this.colors = colors;
    }

    List<PieEntry> getBarEntry() {
        return barEntry;
    }

    List<Integer> getColors() {
        return colors;
    }
}
