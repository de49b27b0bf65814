/*
 * Sends a single request and keeps no per-request state. The topic stays a local that the zip
 * lambda captures, so overlapping calls do not interfere. The date range sets both the body's
 * dates and its timeout.
 */
package com.appsflyer.analytics.dashboard.metric_converter;

import com.appsflyer.analytics.apps.ConfigController;
import com.appsflyer.analytics.dashboard.overview.KPI;
import com.appsflyer.analytics.data.model.metrics.Filters;
import com.appsflyer.analytics.data.model.metrics.Groupings;
import com.appsflyer.analytics.data.model.metrics.Limit;
import com.appsflyer.analytics.data.model.metrics.MetricsBody;
import com.appsflyer.analytics.data.model.metrics.Payload;
import com.appsflyer.analytics.data.model.metrics.ServerTopic;
import com.appsflyer.analytics.data.source.AppsRepository;
import com.appsflyer.analytics.data.source.remote.Timeout;

import timber.log.Timber;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.joda.time.DateTime;

/**
 * Requests the metrics of a single topic grouped by the given grouping and by date,
 * and parses them into a map of {@link KPI}
 */
class SimpleMetricConverter implements MetricConverter {
    private final ConfigController configController;
    /**
     * Created in the constructor rather than injected, so each converter has its own parser.
     */
    private final ChartMetricParser chartMetricParser;

    @Inject
    SimpleMetricConverter(ConfigController configController) {
        this.configController = configController;
        this.chartMetricParser = new ChartMetricParser();
    }

    @Override
    public Single<Map<ServerTopic, KPI>> getRequest(AppsRepository appsRepository, Set<ServerTopic> serverTopicSet, Groupings groupings, DateTime start, DateTime end, boolean excludeOrganic, boolean showOthers, Filters filters) {
        // Extra topics are only logged; the first one from the iterator is used. An empty set
        // makes next() throw NoSuchElementException.
        if (serverTopicSet.size() > 1) {
            Timber.w("getRequest: request more than one topic in SimpleMetricConverter");
        }
        ServerTopic topic = serverTopicSet.iterator().next();
        // The zip below reads this list back by index: the requested grouping sits at 0 and DATE
        // at 1.
        List<Groupings> groupingsList = new ArrayList<>(2);
        groupingsList.add(groupings);
        groupingsList.add(Groupings.DATE);

        // The limit carries showOthers, and the timeout follows the requested date range.
        MetricsBody bodyTS = new MetricsBody(new Payload.Builder().topics(Collections.singletonList(topic.getTopic()))
                .groupings(groupingsList)
                .filters(filters)
                .excludeOrganic(excludeOrganic)
                .startDate(start)
                .endDate(end)
                .build(),
                new Limit(configController.getFilterLimit(), showOthers));


        // DATE at index 1 becomes dateGrouping and the requested grouping at index 0 becomes
        // grouping. A failed getMetrics call fails the returned Single instead of reaching the
        // parser.
        return Single.zip(
                Single.just(groupingsList.get(1)),
                Single.just(groupingsList.get(0)),
                appsRepository.getMetrics(bodyTS, Timeout.get(start, end)),
                (dateGrouping, grouping, metrics) -> chartMetricParser.parseMetrics(dateGrouping, grouping, metrics, topic));
    }
}
