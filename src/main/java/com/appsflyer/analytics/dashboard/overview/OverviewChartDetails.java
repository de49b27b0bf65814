/*
 * Contract for a chart builder: fillChartDetails computes chart data and legends for one KPI, date
 * range and color source, and the getters then return that result. The float overload gives the
 * legend for one chart x position.
 */
package com.appsflyer.analytics.dashboard.overview;

import com.appsflyer.analytics.dashboard.chart.events.ChartEvent;
import com.appsflyer.analytics.dashboard.overview.legend.LegendItem;

import java.util.List;

import org.joda.time.DateTime;

interface OverviewChartDetails {

  void fillChartDetails(KPI kpi, DateTime startDate, DateTime endDate,
                        RgbColorsProvider colorsProvider);

  ChartEvent<?> getChartEvent();

  List<LegendItem> getChartLegendItems();

  List<LegendItem> getChartLegendItems(float x);
}
