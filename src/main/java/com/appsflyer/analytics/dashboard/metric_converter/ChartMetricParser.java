/*
 * Folds the metric rows in one pass into running float sums, then wraps them in a KPI for the
 * single topic, with the currency read from the rows. AccountSimpleMetricConverter calls it with
 * DATE as the date grouping and APPS as the group.
 */
package com.appsflyer.analytics.dashboard.metric_converter;

import com.appsflyer.analytics.dashboard.overview.KPI;
import com.appsflyer.analytics.dashboard.utils.NumberFormatter;
import com.appsflyer.analytics.data.model.metrics.Groupings;
import com.appsflyer.analytics.data.model.metrics.MetricsResponse;
import com.appsflyer.analytics.data.model.metrics.ServerTopic;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * Sums the topic value of every row per date, per group and per date and group, plus the total.
 * Date keys are printed in the yyyy-MM-dd form KPI reads them back with.
 */
class ChartMetricParser {

    Map<ServerTopic, KPI> parseMetrics(Groupings dateGrouping, Groupings groupings,
                                       List<MetricsResponse> metrics, ServerTopic topic) {
        float total = 0;
        Map<String, Float> dateValues = new HashMap<>();
        Map<String, Float> groupingValues = new HashMap<>();
        Map<String, Map<String, Float>> dateGroupingValues = new HashMap<>();
        for (MetricsResponse row : metrics) {
            // The server's date value is parsed and reprinted, so values for the same day produce
            // the same key. A value DateTime.parse cannot read throws IllegalArgumentException and
            // stops the whole parse.
            String date = DateTime.parse(row.getGroupValue(dateGrouping)).toString("yyyy-MM-dd");
            String group = row.getGroupValue(groupings);
            float value = KPI.getKpiValue(row, topic);
            total += value;
            // Worked example with rows (day1, X, 2), (day1, Y, 3) and (day2, X, 4). The total is
            // 9, the date sums are day1 5 and day2 4, the group sums are X 6 and Y 3, and the
            // nested sums are day1 {X 2, Y 3} and day2 {X 4}.
            dateValues.put(date, KPI.getOrDefault(dateValues, date, 0F) + value);
            groupingValues.put(group, KPI.getOrDefault(groupingValues, group, 0F) + value);
            Map<String, Float> dateGroups = dateGroupingValues.get(date);
            // The inner map for a date is created on that date's first row and reused for every
            // later row of the same date.
            if (dateGroups == null) {
                dateGroups = new HashMap<>();
                dateGroupingValues.put(date, dateGroups);
            }
            dateGroups.put(group, KPI.getOrDefault(dateGroups, group, 0F) + value);
        }
        // The result holds exactly one entry. An empty row list gives a KPI with total 0 and empty
        // maps.
        Map<ServerTopic, KPI> result = new EnumMap<>(ServerTopic.class);
        result.put(topic, new KPI(topic, total, NumberFormatter.getCurrency(metrics),
                dateValues, groupingValues, dateGroupingValues));
        return result;
    }
}
