/*
 * Holds one metric topic's figures for the dashboard: a total, a currency, per-date values,
 * per-group values, previous-period group values and per-date-per-group values. Each lookup
 * returns 0 when its key is absent, so callers can ask for any date or label. Labels come from the
 * grouping map's keys and getLabels orders them by group value. Date keys are year-month-day
 * strings from convertToStr. Each constructor sets only some maps, so only call the getters whose
 * maps the chosen constructor filled.
 */
package com.appsflyer.analytics.dashboard.overview;

import com.appsflyer.analytics.data.model.metrics.MetricsResponse;
import com.appsflyer.analytics.data.model.metrics.ServerTopic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class KPI {

  /**
   * Formats in the default time zone; lookups only match if callers build keys with convertToStr
   * too.
   */
  private final static DateTimeFormatter FMT = DateTimeFormat.forPattern("YYYY-MM-dd");

  private final ServerTopic topic;
  private float totalValue;
  private String currency;
  private Map<String, Float> dateValues;
  private Map<String, Float> groupingValues;
  private final Set<String> labels;
  private Map<String, Float> prevGroupingValues;
  private Map<String, Map<String, Float>> dateGroupingValues;

  public KPI(ServerTopic topic, float totalValue, String currency) {
    this.topic = topic;
    this.totalValue = totalValue;
    this.currency = currency;
    // With no grouping map, getLabels returns an empty list.
    this.labels = new HashSet<>(0);
  }

  static String convertToStr(long millis) {
    return FMT.print(millis);
  }

  public static float getKpiValue(MetricsResponse data, ServerTopic topic) {
    float value = data.getKpiValue(topic);
    // REVENUE values are divided by 100, e.g. 12345 becomes 123.45; other topics pass through
    // unchanged.
    return ServerTopic.REVENUE == topic ? value / 100 : value;
  }

  /**
   * Returns the value mapped to the key, or the default value when there is none.
   *
   * @param map Map
   * @param key Key
   * @param defaultValue default value if map doesn't contain specified key
   */
  public static <K, V> V getOrDefault(Map<K, V> map, K key, V defaultValue) {
    // A key mapped to null is treated the same as a missing key.
    V val = map.get(key);
    return val != null ? val : defaultValue;
  }

  String getCurrency() {
    return currency;
  }

  float getDateGroupValue(String date, String group) {
    // A date with no inner map yields 0, as does a known date lacking the group.
    return dateGroupingValues.get(date) == null
        ? 0
        : getOrDefault(dateGroupingValues.get(date), group, 0F);
  }

  float getDateValue(String time) {
    return getOrDefault(dateValues, time, 0F);
  }

  float getGroupingValue(String key) {
    return getOrDefault(groupingValues, key, 0F);
  }

  public List<String> getLabels() {
    List<String> list = new ArrayList<>(labels);
    // o2 is compared before o1, so the largest group value comes first.
    Collections.sort(list, (o1, o2) -> Float.compare(getGroupingValue(o2), getGroupingValue(o1)));

    // "Others" is moved last whatever its value, e.g. {A:5, Others:9, B:2} sorts to [Others, A, B]
    // and ends as [A, B, Others].
    int othersIndex = list.indexOf("Others");
    if (othersIndex > -1) {
      list.remove(othersIndex);
      list.add("Others");
    }
    return list;
  }

  float getPrevGroupingValue(String key) {
    return getOrDefault(prevGroupingValues, key, 0F);
  }

  public ServerTopic getTopic() {
    return topic;
  }

  float getTotalValue() {
    return totalValue;
  }

  /**
   * Leaves totalValue at 0 and currency null.
   */
  public KPI(ServerTopic topic,
      Map<String, Float> dateValues, Map<String, Float> groupingValues,
      Map<String, Float> prevGroupingValues, Map<String, Map<String, Float>> dateGroupingValues) {
    this.topic = topic;
    this.dateValues = dateValues;
    this.groupingValues = groupingValues;
    this.prevGroupingValues = prevGroupingValues;
    this.dateGroupingValues = dateGroupingValues;
    // keySet is a live view, so keys later added to or removed from groupingValues show up in
    // labels.
    this.labels = groupingValues.keySet();
  }

  public KPI(ServerTopic topic, float totalValue, String currency,
      Map<String, Float> dateValues, Map<String, Float> groupingValues,
      Map<String, Map<String, Float>> dateGroupingValues) {
    this.topic = topic;
    this.totalValue = totalValue;
    this.currency = currency;
    this.dateValues = dateValues;
    this.groupingValues = groupingValues;
    this.dateGroupingValues = dateGroupingValues;
    this.labels = groupingValues.keySet();
  }

  /**
   * Only grouping values are set; the date lookups and getPrevGroupingValue need maps this
   * constructor leaves null.
   */
  public KPI(ServerTopic topic, Map<String, Float> groupingValues) {
    this.topic = topic;
    this.groupingValues = groupingValues;
    this.labels = groupingValues.keySet();
  }
}
