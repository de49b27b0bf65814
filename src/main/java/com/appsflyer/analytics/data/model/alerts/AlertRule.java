/*
 * Gson-mapped alert configuration whose getters flatten the nested query object into the first
 * topic, the first grouping and the first filter value for that grouping.
 */
package com.appsflyer.analytics.data.model.alerts;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class AlertRule {
    private final static String EMPTY_STRING = "";
    @SerializedName("rule") String trend = EMPTY_STRING;
    @SerializedName("type") String type = EMPTY_STRING;
    @SerializedName("compared_to") String duration = EMPTY_STRING;
    @SerializedName("min_sample_size") Double threshold = 0.0d;
    @SerializedName("query") AlertFilter filter = new AlertFilter();

    public String getDuration() {
        return duration;
    }

    public String getFilter() {
        // Uses the first grouping as the key: groupings ["geo","media"] with filters
        // {"geo":["US","UK"]} give "US". With no groupings the key is "", and an unmatched key or
        // an empty list gives "".
        final List<String> filterList = filter.filters.get(getGrouping());
        return (filterList == null || filterList.isEmpty()) ? EMPTY_STRING : filterList.get(0);
    }

    public String getGrouping() {
        return filter.groupings.isEmpty() ? EMPTY_STRING : filter.groupings.get(0);
    }

    public List<String> getGroupings() {
        return filter.groupings;
    }

    /**
     * threshold is unboxed here, so it must not be null.
     */
    public double getThreshold() {
        return threshold;
    }

    public String getTopic() {
        return filter.kpis.isEmpty() ? EMPTY_STRING : filter.kpis.get(0);
    }

    public String getTrend() {
        return trend;
    }

    public AlertType getType() {
        return AlertType.get(type);
    }

    /**
     * The defaults are immutable empty collections; the getters read these fields without null
     * checks, so they must not be null.
     */
    public static final class AlertFilter {
        @SerializedName("topics") List<String> kpis = Collections.emptyList();
        @SerializedName("groupings") List<String> groupings = Collections.emptyList();
        @SerializedName("filters") Map<String, List<String>> filters = Collections.emptyMap();
    }
}
