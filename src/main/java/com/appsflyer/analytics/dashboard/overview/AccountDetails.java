/*
 * Wraps another OverviewChartDetails so that its legend shows app names. Chart data comes straight
 * from the wrapped helper, while legend labels are looked up as app ids in the supplied map and
 * rewritten with the app's name, icon and platform. fillChartDetails must run before
 * getChartLegendItems() returns anything other than an empty list.
 */
package com.appsflyer.analytics.dashboard.overview;

import com.appsflyer.analytics.dashboard.chart.events.ChartEvent;
import com.appsflyer.analytics.dashboard.overview.legend.LegendItem;
import com.appsflyer.analytics.data.ViewAppData;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

class AccountDetails implements OverviewChartDetails {

	private final OverviewChartDetails helper;
	private final Map<String, ViewAppData> legendIdToApp;

	private List<LegendItem> legendItems = Collections.emptyList();


	AccountDetails(final Map<String, ViewAppData> legendIdToApp, final OverviewChartDetails helper) {
		this.legendIdToApp = legendIdToApp;
		this.helper = helper;
	}

	/**
	 * Items whose label has no entry in the map are dropped rather than shown raw, so the result
	 * can be shorter than src. A null icon URL becomes an empty string.
	 */
	private List<LegendItem> enrichLegend(final List<LegendItem> src) {
		final List<LegendItem> result = new ArrayList<>(src.size());
		// label should be matched with appId to retrieve app name

		for (LegendItem srcItem : src) {
			String label = srcItem.getLabel();
			ViewAppData app = legendIdToApp.get(label);
			if (app == null) {
				Timber.d("No app available in idToApp for " + label);
				continue;
			}
			final String labelToView = app.getAppName();
			final LegendItem item = new LegendItem(srcItem.getColor(), labelToView, srcItem.getValue(),
												   srcItem.getPercent(), srcItem.getTrend());
			item.setHint(label);// keep the original label as hint
			item.setAppIco(app.getAppIconUrl() == null ? "" : app.getAppIconUrl());
			item.setPlatform(app.getPlatform());
			result.add(item);
		}

		return result;
	}

	@Override
	public void fillChartDetails(final KPI kpi, final DateTime start, final DateTime finish, final RgbColorsProvider colorsProvider) {
		helper.fillChartDetails(kpi, start, finish, colorsProvider);
		// The helper must be filled first, since its legend is what gets enriched and cached here.
		legendItems = enrichLegend(helper.getChartLegendItems());
	}

	@Override
	public ChartEvent<?> getChartEvent() {
		return helper.getChartEvent();
	}

	@Override
	public List<LegendItem> getChartLegendItems() {
		return legendItems;
	}

	@Override
	public List<LegendItem> getChartLegendItems(final float value) {
		// Not cached: each call enriches the helper's per-position legend afresh.
		return enrichLegend(helper.getChartLegendItems(value));
	}
}
