/*
 * Chooses the chart-details implementation for a server topic from its chart type. The result is
 * wrapped in AccountDetails whenever the app map is non-empty, so that legends show app names.
 */
package com.appsflyer.analytics.dashboard.overview;

import com.appsflyer.analytics.dashboard.ChartType;
import com.appsflyer.analytics.data.ViewAppData;
import com.appsflyer.analytics.data.model.metrics.ServerTopic;

import java.util.Map;

public final class ChartDetailsFactory {

	private final Map<String, ViewAppData> legendIdToApp;

	public ChartDetailsFactory(final Map<String, ViewAppData> legendIdToApp) {
		this.legendIdToApp = legendIdToApp;
	}

	OverviewChartDetails getChartDetailsTransformer(ServerTopic topic, boolean showLines) {
		switch (ChartType.getChartType(topic)) {
			case BAR:

				// showLines only matters when the map is non-empty; without a map, a bar topic
				// always gets StackedBarDetails.
				return legendIdToApp.size() > 0 ? new AccountDetails(legendIdToApp, showLines ? new StackedBarDetails() : new ColorelessStackedBarDetails()) : new StackedBarDetails();
			case LINE:

				return legendIdToApp.size() > 0 ? new AccountDetails(legendIdToApp, new LineChartDetails()) : new LineChartDetails();
			default:

				throw new UnsupportedOperationException("Not implemented chart details for topic " + topic);
		}
	}
}
