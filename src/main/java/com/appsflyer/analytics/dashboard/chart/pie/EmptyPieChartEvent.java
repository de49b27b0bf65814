/*
 * Stateless marker; its class alone tells the fragment to show the empty chart.
 */
package com.appsflyer.analytics.dashboard.chart.pie;

final class EmptyPieChartEvent {

}
