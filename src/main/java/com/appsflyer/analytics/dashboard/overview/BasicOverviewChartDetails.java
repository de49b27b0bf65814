/*
 * Provides an OverviewChartDetails that holds no data. Its chart event has empty entry, label and
 * color lists with topic ServerTopic.NONE, both legend lookups return an empty list, and
 * fillChartDetails ignores its arguments, so repeated calls give the same empty results.
 */
package com.appsflyer.analytics.dashboard.overview;

import com.appsflyer.analytics.dashboard.chart.events.ChartEvent;
import com.appsflyer.analytics.dashboard.overview.legend.LegendItem;
import com.appsflyer.analytics.data.model.metrics.ServerTopic;

import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

class BasicOverviewChartDetails implements OverviewChartDetails {

	@Override
	public ChartEvent<?> getChartEvent() {
		return new ChartEvent<>(Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), ServerTopic.NONE);
	}

	@Override
	public List<LegendItem> getChartLegendItems() {
		return Collections.emptyList();
	}

	@Override
	public List<LegendItem> getChartLegendItems(final float value) {
		return Collections.emptyList();
	}

	@Override
	public void fillChartDetails(final KPI kpi, final DateTime start, final DateTime finish, final RgbColorsProvider colorsProvider) {
	}
}
