/*
 * Builds stacked-bar chart data from a KPI: one bar per day from startDate to endDate, with one
 * stack segment per label. It also builds a total legend and a per-day legend keyed by date
 * string. Colors come from the given RgbColorsProvider in label order. Until fillChartDetails
 * runs, the chart event is empty and the legend lists are empty.
 */
package com.appsflyer.analytics.dashboard.overview;

import com.appsflyer.analytics.dashboard.chart.events.ChartEvent;
import com.appsflyer.analytics.dashboard.overview.legend.LegendItem;
import com.appsflyer.analytics.dashboard.utils.NumberFormatter;
import com.appsflyer.analytics.data.model.metrics.ServerTopic;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.joda.time.DateTime;

class StackedBarDetails implements OverviewChartDetails {

  @Inject
  NumberFormatter numberFormatter;

  private List<LegendItem> legendItems;
  private Map<String, List<LegendItem>> dayLegendItems;
  private ChartEvent<?> chartEvent = ChartEvent.empty();

  /**
   * Builds its own component to inject numberFormatter, which every legend entry and x value below
   * uses.
   */
  StackedBarDetails() {
    DaggerOverviewComponent.builder()
        .build()
        .inject(this);
    legendItems = new ArrayList<>();
    dayLegendItems = new HashMap<>();
  }

  @Override
  public void fillChartDetails(KPI kpi, DateTime startDate, DateTime endDate, RgbColorsProvider colorsProvider) {
    // Clears earlier results so that a refill replaces them rather than appending.
    legendItems.clear();
    dayLegendItems.clear();
    List<BarEntry> values = new ArrayList<>();
    ServerTopic topic = kpi.getTopic();
    List<String> labels = kpi.getLabels();
    List<Integer> stackColors = colorsProvider.getStackColors(labels);

    int length = labels.size();
    for (int i = 0; i < length; i++) {
      String mediaSourceName = labels.get(i);
      float groupingValue = kpi.getGroupingValue(mediaSourceName);
      legendItems.add(new LegendItem(
          stackColors.get(i),
          mediaSourceName,
          numberFormatter.toKpiString(groupingValue, topic, kpi.getCurrency()),
          numberFormatter.toPercentStr((int) (100 * groupingValue / kpi.getTotalValue())),
          TREND.NO
      ));
    }
    // Steps one day at a time while the millisecond time is not past endDate: a start and end at
    // the same time of day three days apart give four bars.
    for (DateTime cur = startDate; cur.getMillis() <= endDate.getMillis(); cur = cur
        .plusDays(1)) {
      float[] valueArrayFloat = new float[length];
      String dateKey = KPI.convertToStr(cur.getMillis());
      List<LegendItem> dayEntries = new ArrayList<>(length);
      for (int i = 0; i < length; i++) {
        String mediaSourceName = labels.get(i);
        valueArrayFloat[i] = kpi.getDateGroupValue(dateKey, mediaSourceName);
        dayEntries.add(new LegendItem(
            stackColors.get(i),
            mediaSourceName,
            numberFormatter.toKpiString(valueArrayFloat[i], topic, kpi.getCurrency()),
            numberFormatter
                .toPercentStr((int) (100 * valueArrayFloat[i] / kpi.getDateValue(dateKey))),
            TREND.NO));
      }
      // The x value comes from toDays, and getChartLegendItems(float) maps it back through
      // fromDays to the same date key.
      values.add(new BarEntry(numberFormatter.toDays(cur), valueArrayFloat));
      dayLegendItems.put(dateKey, dayEntries);
    }
    chartEvent = new ChartEvent<>(values, labels, stackColors, topic);
  }

  @Override
  public ChartEvent<?> getChartEvent() {
    return chartEvent;
  }

  @Override
  public List<LegendItem> getChartLegendItems() {
    // Returns the live list, which the next fill clears.
    return legendItems;
  }

  @Override
  public List<LegendItem> getChartLegendItems(float dateXVal) {
    // Returns null for an x whose day was not filled.
    return dayLegendItems.get(KPI
        .convertToStr(numberFormatter.fromDays((long) dateXVal)));
  }
}
