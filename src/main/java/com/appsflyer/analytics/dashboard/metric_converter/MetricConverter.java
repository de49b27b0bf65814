package com.appsflyer.analytics.dashboard.metric_converter;

import com.appsflyer.analytics.dashboard.overview.KPI;
import com.appsflyer.analytics.data.model.metrics.Filters;
import com.appsflyer.analytics.data.model.metrics.Groupings;
import com.appsflyer.analytics.data.model.metrics.ServerTopic;
import com.appsflyer.analytics.data.source.AppsRepository;

import io.reactivex.Single;

import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;

/**
 * Builds the metrics request for the given topics, grouping, range and filters, and turns the
 * answer into one {@link KPI} per topic.
 */
public interface MetricConverter {
    Single<Map<ServerTopic, KPI>> getRequest(AppsRepository appsRepository, Set<ServerTopic> serverTopicSet,
                                             Groupings groupings, DateTime start, DateTime end,
                                             boolean excludeOrganic, boolean showOthers, Filters filters);
}
