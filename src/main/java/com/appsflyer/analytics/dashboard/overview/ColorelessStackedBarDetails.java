/*
 * Builds a bar chart in which each day is a single bar holding that day's total, while the
 * per-label breakdowns go only into legends: one overall legend, plus one per day keyed by the KPI
 * date string. All of this state is rebuilt on each fillChartDetails, and the position lookup
 * turns a chart x value back into a day key.
 */
package com.appsflyer.analytics.dashboard.overview;

import com.appsflyer.analytics.dashboard.chart.events.ChartEvent;
import com.appsflyer.analytics.dashboard.overview.legend.LegendItem;
import com.appsflyer.analytics.dashboard.utils.NumberFormatter;
import com.appsflyer.analytics.data.model.metrics.ServerTopic;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.joda.time.DateTime;

class ColorelessStackedBarDetails extends StackedBarDetails {

	@Inject
	NumberFormatter numberFormatter;

	private final int color;
	private ChartEvent chartEvent;
	private List<LegendItem> legendItems;
	private Map<String, List<LegendItem>> dayLegendItems;

	{
		color = new StringToHex().rgb("#009fdf");
		chartEvent = ChartEvent.empty();
		// A new component is built for every instance, so construction alone gives numberFormatter
		// a value before any method runs.
		OverviewComponent component = DaggerOverviewComponent.builder().build();
		component.inject(this);
		legendItems = new ArrayList<>();
		dayLegendItems = new HashMap<>();

	}

	@Override
	public void fillChartDetails(final KPI kpi, final DateTime start, final DateTime finish, final RgbColorsProvider colorsProvider) {

		final List<BarEntry> values = new ArrayList<>();
		final ServerTopic type = kpi.getTopic();
		final List<String> labels = kpi.getLabels();
		final int stackSize = labels.size();
		// The lists are cleared in place, so a list returned earlier by getChartLegendItems()
		// changes with each fill.
		legendItems.clear();
		dayLegendItems.clear();

		for (int i = 0; i < stackSize; i++) {
			String title = labels.get(i);
			// The percent is truncated by the int cast: a value of 25 out of a total of 200 gives
			// 12.5, shown as 12. A zero total yields infinity or NaN, which the cast turns into
			// Integer.MAX_VALUE or 0.
			float val = kpi.getGroupingValue(title);
			//simple (no trend)
			legendItems.add(new LegendItem(title,
										   numberFormatter.toKpiString(val, type, kpi.getCurrency()),
										   numberFormatter.toPercentStr((int) (val * 100f / kpi.getTotalValue())), TREND.NO));
		}

		// The range includes finish; if start is after finish, no bars or day legends are
		// produced.
		for (DateTime d = start; d.getMillis() <= finish.getMillis(); d = d.plusDays(1)) {
			float[] stack = new float[stackSize];
			String dateStr = KPI.convertToStr(d.getMillis());

			float dateVal = kpi.getDateValue(dateStr);
			List<LegendItem> legendItem = new ArrayList<>(stackSize);
			for (int i = 0; i < stackSize; i++) {
				String title = labels.get(i);
				// The stack array only feeds the day legend; the bar itself gets dateVal.
				stack[i] = kpi.getDateGroupValue(dateStr, title);

				//simple (no trend)
				legendItem.add(new LegendItem(title,
											  numberFormatter.toKpiString(stack[i], type, kpi.getCurrency()),
											  numberFormatter.toPercentStr((int) (stack[i] * 100f / kpi.getDateValue(dateStr))), TREND.NO));
			}

			final BarEntry barEntry = new BarEntry(numberFormatter.toDays(d), dateVal);
			values.add(barEntry);
			dayLegendItems.put(dateStr, legendItem);
		}

		this.chartEvent = new ChartEvent<>(values,
										   stackSize > 0 ? Collections.singletonList("") : Collections.emptyList(),
										   stackSize > 0 ? Collections.singletonList(color) : Collections.emptyList(), type);
	}

	@Override
	public ChartEvent<?> getChartEvent() {
		return chartEvent;
	}

	@Override
	public List<LegendItem> getChartLegendItems() {
		return legendItems;
	}

	@Override
	public List<LegendItem> getChartLegendItems(final float position) {
		// Returns null when the position maps to a day outside the most recently filled range.
		return dayLegendItems.get(KPI.convertToStr(numberFormatter.fromDays((long) position)));
	}
}
