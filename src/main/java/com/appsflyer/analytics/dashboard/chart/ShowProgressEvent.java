/*
 * Carries no data. ChartView reacts to it by clearing its chart, showing the spinner and hiding
 * share.
 */
package com.appsflyer.analytics.dashboard.chart;

public class ShowProgressEvent {
    public ShowProgressEvent() {
    }
}
