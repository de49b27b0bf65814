/*
 * Builds a single metrics request for the account chart and turns the returned rows into a KPI map
 * through ChartMetricParser. The server groups the rows by app and date, and the parser then sums
 * them by date, by app and by both. The groupings and showOthers parameters play no part.
 */
package com.appsflyer.analytics.dashboard.metric_converter;

import com.appsflyer.analytics.dashboard.overview.KPI;
import com.appsflyer.analytics.data.model.metrics.Filters;
import com.appsflyer.analytics.data.model.metrics.Groupings;
import com.appsflyer.analytics.data.model.metrics.MetricsBody;
import com.appsflyer.analytics.data.model.metrics.Payload;
import com.appsflyer.analytics.data.model.metrics.ServerTopic;
import com.appsflyer.analytics.data.source.AppsRepository;
import com.appsflyer.analytics.data.source.remote.Timeout;

import io.reactivex.Single;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.joda.time.DateTime;

/**
 * The account overview's chart: the first topic of the set grouped by app and by date, whatever
 * grouping is passed, and with every app (no limit).
 */
class AccountSimpleMetricConverter implements MetricConverter {
    private final ChartMetricParser chartMetricParser = new ChartMetricParser();

    @Inject
    AccountSimpleMetricConverter() {
    }

    @Override
    public Single<Map<ServerTopic, KPI>> getRequest(AppsRepository appsRepository, Set<ServerTopic> serverTopicSet, Groupings groupings, DateTime start, DateTime end, boolean excludeOrganic, boolean showOthers, Filters filters) {
        // Only the first topic the set's iterator returns is used. An empty set throws
        // NoSuchElementException here, before any request is sent.
        ServerTopic topic = serverTopicSet.iterator().next();
        MetricsBody body = new MetricsBody(new Payload.Builder().topics(Collections.singletonList(topic.getTopic()))
                .groupings(Arrays.asList(Groupings.APPS, Groupings.DATE))
                .filters(filters)
                .excludeOrganic(excludeOrganic)
                .startDate(start)
                .endDate(end)
                .build());
        // The timeout is derived from the date range. The parser receives DATE as the date
        // grouping and APPS as the group, matching the two groupings requested, so every row
        // carries both values.
        return appsRepository.getMetrics(body, Timeout.get(start, end))
                .map(metrics -> chartMetricParser.parseMetrics(Groupings.DATE, Groupings.APPS, metrics, topic));
    }
}
