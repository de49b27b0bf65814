/*
 * Carries pie slices and their colors to the fragment, which passes both lists on to
 * updatePieChart.
 */
package com.appsflyer.analytics.dashboard.chart.pie;

import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

class PieChartEvent {

    private List<PieEntry> entries;

    private List<Integer> colors;

    /**
     * Both lists are kept by reference, so later changes by the sender show through.
     */
    public PieChartEvent(List<PieEntry> entries, List<Integer> colors) {
        this.entries = entries;
        this.colors = colors;
    }

    List<PieEntry> getEntries() {
        return entries;
    }

    List<Integer> getColors() {
        return colors;
    }
}
