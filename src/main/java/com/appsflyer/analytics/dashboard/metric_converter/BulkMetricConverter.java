/*
 * Fetches every topic in one request and reduces the rows to a single total per topic. The result
 * map is an EnumMap keyed by topic, and each KPI carries the response's currency.
 */
package com.appsflyer.analytics.dashboard.metric_converter;

import com.appsflyer.analytics.dashboard.overview.KPI;
import com.appsflyer.analytics.dashboard.utils.NumberFormatter;
import com.appsflyer.analytics.data.model.metrics.Filters;
import com.appsflyer.analytics.data.model.metrics.Groupings;
import com.appsflyer.analytics.data.model.metrics.MetricsBody;
import com.appsflyer.analytics.data.model.metrics.MetricsResponse;
import com.appsflyer.analytics.data.model.metrics.Payload;
import com.appsflyer.analytics.data.model.metrics.ServerTopic;
import com.appsflyer.analytics.data.source.AppsRepository;
import com.appsflyer.analytics.data.source.remote.Timeout;

import io.reactivex.Single;

import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.joda.time.DateTime;

/**
 * Requests every topic of the set in one ungrouped call (the grouping is ignored) and answers the
 * total of each topic over the range, 0 for a topic without rows.
 */
class BulkMetricConverter implements MetricConverter {

    @Inject
    BulkMetricConverter() {
    }

    @Override
    public Single<Map<ServerTopic, KPI>> getRequest(AppsRepository appsRepository, Set<ServerTopic> serverTopicSet, Groupings groupings, DateTime start, DateTime end, boolean excludeOrganic, boolean showOthers, Filters filters) {
        MetricsBody body = new MetricsBody(new Payload.Builder().topics(serverTopicSet)
                .filters(filters)
                .excludeOrganic(excludeOrganic)
                .startDate(start)
                .endDate(end)
                .build());
        return appsRepository.getMetrics(body, Timeout.get(start, end)).map(metrics -> {
            // EnumMap iterates in ServerTopic declaration order, whatever order the input set has.
            Map<ServerTopic, KPI> result = new EnumMap<>(ServerTopic.class);
            // One currency is read from the whole response and shared by every topic's KPI.
            String currency = NumberFormatter.getCurrency(metrics);
            // Each topic scans all rows and adds that row's value for the topic. For example, two
            // rows giving installs 3 and 5 produce an installs total of 8. An empty response
            // leaves every topic at 0.
            for (ServerTopic topic : serverTopicSet) {
                float total = 0;
                for (MetricsResponse row : metrics) {
                    total += KPI.getKpiValue(row, topic);
                }
                result.put(topic, new KPI(topic, total, currency));
            }
            return result;
        });
    }
}
