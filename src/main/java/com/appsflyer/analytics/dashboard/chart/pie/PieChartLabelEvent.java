/*
 * Carries the title text that the pie chart fragment shows through setTitle.
 */
package com.appsflyer.analytics.dashboard.chart.pie;

final class PieChartLabelEvent {

    private String label;

    public PieChartLabelEvent(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
