/*
 * Turns a KPI into line-chart data and legend rows. fillChartDetails clears earlier results, then
 * builds an overall legend item per label comparing its value with the previous period. It also
 * builds, for each day, a legend list comparing each label with the day before, keyed by date
 * string, and two line data sets. Results stay in fields that the getters return. Until the first
 * fill, the chart event is empty and the legend lists are empty, and the day lookup returns null.
 */
package com.appsflyer.analytics.dashboard.overview;

import com.appsflyer.analytics.dashboard.chart.events.ChartEvent;
import com.appsflyer.analytics.dashboard.overview.legend.LegendItem;
import com.appsflyer.analytics.dashboard.utils.NumberFormatter;
import com.appsflyer.analytics.data.model.metrics.ServerTopic;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.joda.time.DateTime;

class LineChartDetails implements OverviewChartDetails {

  @Inject
  NumberFormatter numberFormatter;
  private ChartEvent chartEvent = ChartEvent.empty();
  private List<LegendItem> legendItems;
  private Map<String,List<LegendItem>> dayLegendItems;

  LineChartDetails() {
    // Injects numberFormatter from its own component.
    DaggerOverviewComponent.builder().build().inject(this);
    legendItems = new ArrayList<>();
    dayLegendItems = new HashMap<>();
  }

  @Override
  public void fillChartDetails(KPI data, DateTime start, DateTime end,
      RgbColorsProvider rgbColorsProvider) {
    legendItems.clear();
    dayLegendItems.clear();
    List<LineDataSet> dataSets = new ArrayList<>();

    final ServerTopic topic = data.getTopic();
    final List<String> labels = data.getLabels();
    // Colors are matched to labels by index, so the list needs at least as many entries as labels.
    final List<Integer> colors = rgbColorsProvider.getStackColors(labels);
    final int size = labels.size();

    for (int i = 0; i < size; i++) {
      String label = labels.get(i);
      int color = colors.get(i);
      float groupingValue = data.getGroupingValue(label);
      float prevGroupingValue = data.getPrevGroupingValue(label);
      Delta delta = new Delta(groupingValue, prevGroupingValue);
      legendItems.add(new LegendItem(color, label,
          numberFormatter.toKpiString(groupingValue, topic, data.getCurrency()),
          delta.getDeltaPercent(),
          TREND.getTrend(delta)));
    }

    List<Entry> entries = new ArrayList<>();
    DateTime tmp = start;

    // The end day is included, e.g. start day 1 and end day 3 give entries for days 1, 2 and 3.
    while (tmp.getMillis() <= end.getMillis()) {
      String date = KPI.convertToStr(tmp.getMillis());
      // Each day is compared with the calendar day before, so the first day reads a date before
      // start, which gives 0 if absent.
      String prevDate = KPI.convertToStr(tmp.minusDays(1).getMillis());
      // x is the day number from toDays; y is that date's total, or 0 when there is none.
      entries.add(new Entry(numberFormatter.toDays(tmp), data.getDateValue(date)));

      List<LegendItem> legendItemsDayItems = new ArrayList<>(size);
      for (int i = 0; i < size; i++) {
        String label = labels.get(i);
        float dateGroupValue = data.getDateGroupValue(date, label);
        float dateGroupPrevValue = data.getDateGroupValue(prevDate, label);
        Delta delta = new Delta(dateGroupValue, dateGroupPrevValue);
        legendItemsDayItems.add(new LegendItem(colors.get(i), label,
            numberFormatter.toKpiString(dateGroupValue, topic, data.getCurrency()),
            delta.getDeltaPercent(),
            TREND.getTrend(delta)));
      }
      // Keyed with the same string format that getChartLegendItems(float) rebuilds from the x
      // value.
      dayLegendItems.put(date, legendItemsDayItems);

      tmp = tmp.plusDays(1);
    }

    // The second series pads the first by one day on each side, e.g. days 1 to 3 become days 0 to
    // 4.
    List<Entry> values2 = new ArrayList<>();
    DateTime previewPeriodStart = start.minusDays(1);
    values2.add(new Entry(numberFormatter.toDays(previewPeriodStart),
        data.getDateValue(KPI.convertToStr(previewPeriodStart.getMillis()))));
    values2.addAll(entries);

    DateTime previewPeriodEnd = end.plusDays(1);
    values2.add(new Entry(numberFormatter.toDays(previewPeriodEnd),
        data.getDateValue(KPI.convertToStr(previewPeriodEnd.getMillis()))));

    LineDataSet lineDataSet = new LineDataSet(entries, "");
    lineDataSet.setColor(rgbColorsProvider.getCvrColor());
    dataSets.add(lineDataSet);

    LineDataSet lineSet2 = new LineDataSet(values2, "");
    lineSet2.setColor(rgbColorsProvider.getCvrColor());
    dataSets.add(lineSet2);

    chartEvent = new ChartEvent(dataSets, labels, colors, topic);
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
  public List<LegendItem> getChartLegendItems(float day) {
    // The float x is truncated to a whole day before conversion; a day outside the filled range
    // returns null.
    String date = KPI.convertToStr(numberFormatter.fromDays((long) day));
    return dayLegendItems.get(date);
  }
}
