/*
 * Requests metrics for every topic in the set, grouped by one grouping, and turns the response
 * into a KPI for the first topic. getRequest stores that topic in a field, builds the body and
 * zips the repository call with a fixed grouping. parseMetrics then reads the field, so a call's
 * topic must be set before its response is parsed. Overlapping calls on one instance share that
 * field.
 */
package com.appsflyer.analytics.dashboard.metric_converter;

import com.appsflyer.analytics.dashboard.overview.KPI;
import com.appsflyer.analytics.data.model.metrics.Filters;
import com.appsflyer.analytics.data.model.metrics.Groupings;
import com.appsflyer.analytics.data.model.metrics.MetricsBody;
import com.appsflyer.analytics.data.model.metrics.MetricsResponse;
import com.appsflyer.analytics.data.model.metrics.Payload;
import com.appsflyer.analytics.data.model.metrics.ServerTopic;
import com.appsflyer.analytics.data.source.AppsRepository;
import com.appsflyer.analytics.data.source.remote.Timeout;

import io.reactivex.Single;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.joda.time.DateTime;

/**
 * Collects the media source values of the requested topic into a single map of {@link KPI}
 */
class MsMetricConverter implements MetricConverter {

    /**
     * Set by getRequest and read by parseMetrics to key the result and build the KPI.
     */
    private ServerTopic topic;

    @Inject
    MsMetricConverter() {
    }

    /**
     * Duplicate group values collapse into one key, and an empty response gives a KPI with an
     * empty map. The returned map always holds exactly one entry.
     */
    private Map<ServerTopic, KPI> parseMetrics(Groupings groupings, List<MetricsResponse> metricsTotal) {
        // Only the group values are kept, each with a zero value
        Map<String, Float> msMetrics = new HashMap<>();
        for (MetricsResponse timeSeriesMetric : metricsTotal) {
            msMetrics.put(timeSeriesMetric.getGroupValue(groupings), 0F);
        }
        Map<ServerTopic, KPI> result = new EnumMap<>(ServerTopic.class);
        result.put(topic, new KPI(topic, msMetrics));
        return result;

    }

    @Override
    public Single<Map<ServerTopic, KPI>> getRequest(AppsRepository appsRepository, Set<ServerTopic> serverTopicSet, Groupings groupings, DateTime start, DateTime end, boolean excludeOrganic, boolean showOthers, Filters filters) {
        // An empty set makes next() throw NoSuchElementException. The body below still sends the
        // whole set, but only this topic appears in the result.
        topic = serverTopicSet.iterator().next();

        MetricsBody msBody = new MetricsBody(new Payload.Builder().topics(serverTopicSet)
                .groupings(Collections.singletonList(groupings))
                .filters(filters)
                .excludeOrganic(excludeOrganic)
                .startDate(start)
                .endDate(end)
                .build());

        // zip waits for both sources and passes MEDIA_SOURCE to parseMetrics as the grouping used
        // to read group values. A failed getMetrics call fails the returned Single.
        return Single.zip(
                Single.just(Groupings.MEDIA_SOURCE),
                appsRepository.getMetrics(msBody, Timeout.get(start, end)),
                this::parseMetrics);
    }
}
