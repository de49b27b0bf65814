/*
 * Sends four metric requests for one topic and folds them into a single KPI: per-date totals,
 * per-group totals for the current range and for the DateRangeNavigation.PREV range, and a
 * date-by-group matrix. getRequest stores the topic in a field that parseMetrics reads, so each
 * call's topic must be set before its responses are parsed.
 */
package com.appsflyer.analytics.dashboard.metric_converter;

import android.support.v4.util.Pair;

import com.appsflyer.analytics.apps.ConfigController;
import com.appsflyer.analytics.dashboard.overview.KPI;
import com.appsflyer.analytics.dashboard.utils.DateRangeNavigation;
import com.appsflyer.analytics.data.model.metrics.Filters;
import com.appsflyer.analytics.data.model.metrics.Groupings;
import com.appsflyer.analytics.data.model.metrics.Limit;
import com.appsflyer.analytics.data.model.metrics.MetricsBody;
import com.appsflyer.analytics.data.model.metrics.MetricsResponse;
import com.appsflyer.analytics.data.model.metrics.Payload;
import com.appsflyer.analytics.data.model.metrics.ServerTopic;
import com.appsflyer.analytics.data.source.AppsRepository;
import com.appsflyer.analytics.data.source.remote.Timeout;

import timber.log.Timber;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.joda.time.DateTime;

class PercentMetricConverter implements MetricConverter {
    private final ConfigController configController;
    /**
     * Set by getRequest and passed to KPI.getKpiValue to pick each row's value.
     */
    private ServerTopic topic;

    @Inject
    PercentMetricConverter(ConfigController configController) {
        this.configController = configController;
    }

    /**
     * The zip in getRequest binds groupings to DATE and secondGroupings to the requested grouping.
     * Each map's keys therefore follow the loop that fills it.
     */
    private Map<ServerTopic, KPI> parseMetrics(Groupings groupings,
                                               Groupings secondGroupings,
                                               List<MetricsResponse> metricsTotal,
                                               List<MetricsResponse> prevMetricsTotal,
                                               List<MetricsResponse> metricsTotalSec,
                                               List<MetricsResponse> prevMetricsTotalSec) {
        Map<String, Float> campaignTotalMap = new HashMap<>();
        Map<String, Float> campaignPrevTotalMap = new HashMap<>();
        Map<String, Float> countryPrevTotalMap = new HashMap<>();
        Map<String, Map<String, Float>> campaignCountryMatrixMap = new HashMap<>();

        // Sums the date series per date value. For example, two rows for date d1 with values 3 and
        // 4 leave 7 under d1.
        for (MetricsResponse timeSeriesMetric : metricsTotal) {
            String campaignName = timeSeriesMetric.getGroupValue(groupings);
            Float campaignCount = KPI.getOrDefault(campaignTotalMap, campaignName, 0f);
            campaignTotalMap.put(campaignName, campaignCount + KPI.getKpiValue(timeSeriesMetric, topic));
        }

        // Sums the current-range rows, which come from the limited body, per requested-group
        // value.
        for (MetricsResponse timeSeriesMetric : prevMetricsTotal) {
            String campaignName = timeSeriesMetric.getGroupValue(secondGroupings);
            Float campaignCount = KPI.getOrDefault(campaignPrevTotalMap, campaignName, 0f);
            campaignPrevTotalMap.put(campaignName, campaignCount + KPI.getKpiValue(timeSeriesMetric, topic));
        }

        // Sums the rows of the DateRangeNavigation.PREV range per requested-group value.
        for (MetricsResponse timeSeriesMetric : prevMetricsTotalSec) {
            String countryName = timeSeriesMetric.getGroupValue(secondGroupings);
            Float countryCount = KPI.getOrDefault(countryPrevTotalMap, countryName, 0f);
            countryPrevTotalMap.put(countryName, countryCount + KPI.getKpiValue(timeSeriesMetric, topic));
        }

        // Builds a date-to-group-to-value matrix. For example, a row for date d1 and group g1 with
        // value 5 adds 5 at matrix[d1][g1].
        for (MetricsResponse timeSeriesMetric : metricsTotalSec) {
            String campaignName = timeSeriesMetric.getGroupValue(groupings);
            String countryName = timeSeriesMetric.getGroupValue(secondGroupings);
            // The inner map is created on the first row of a group. It is then re-read so
            // campaignCountries is never null below.
            Map<String, Float> campaignCountries = campaignCountryMatrixMap.get(campaignName);
            if (campaignCountries == null) {
                campaignCountryMatrixMap.put(campaignName, new HashMap<String, Float>());
            }
            campaignCountries = campaignCountryMatrixMap.get(campaignName);
            Float countryCount = KPI.getOrDefault(campaignCountries, countryName, 0f);
            campaignCountries.put(countryName, countryCount + KPI.getKpiValue(timeSeriesMetric, topic));
        }

        Map<ServerTopic, KPI> result = new EnumMap<>(ServerTopic.class);
        result.put(topic, new KPI(topic, campaignTotalMap, campaignPrevTotalMap, countryPrevTotalMap, campaignCountryMatrixMap));
        return result;
    }

    @Override
    public Single<Map<ServerTopic, KPI>> getRequest(AppsRepository appsRepository, Set<ServerTopic> serverTopicSet, Groupings groupings, DateTime start, DateTime end, boolean excludeOrganic, boolean showOthers, Filters filters) {
        // Only the first topic is used and any extra topics are logged and dropped. An empty set
        // makes next() throw NoSuchElementException.
        if (serverTopicSet.size() > 1) {
            Timber.w("getRequest: request more than one topic in SimpleMetricConverter");
        }
        topic = serverTopicSet.iterator().next();
        // Holds the requested grouping first and DATE second. Only the matrix body uses this list.
        List<Groupings> groupingsList = new ArrayList<>(2);
        groupingsList.add(groupings);
        groupingsList.add(Groupings.DATE);

        // All four bodies share this builder. Topic, filters and excludeOrganic carry over, and
        // each body sets its own groupings and dates before build().
        Payload.Builder builder = new Payload.Builder().topics(Collections.singletonList(topic.getTopic()))
                .filters(filters)
                .excludeOrganic(excludeOrganic);

        // Covers one day before start to one day after end, grouped only by DATE and with no
        // limit.
        MetricsBody bodyTS = new MetricsBody(builder.groupings(Collections.singletonList(Groupings.DATE))
                .startDate(start.minusDays(1))
                .endDate(end.plusDays(1))
                .build());

        // Capped by the configured filter limit, with the flag set to false.
        MetricsBody mediaBody = new MetricsBody(builder
                .groupings(Collections.singletonList(groupings))
                .startDate(start)
                .endDate(end)
                .build(),
                new Limit(configController.getFilterLimit(), false));

        Pair<DateTime, DateTime> prevDate = DateRangeNavigation.PREV.from(start, end);
        MetricsBody prevTotalBody = new MetricsBody(builder.groupings(Collections.singletonList(groupings))
                .startDate(prevDate.first)
                .endDate(prevDate.second)
                .build());

        // Starts one day before start but stops at end, without the extra day that bodyTS has.
        MetricsBody prevCountryTotalBody = new MetricsBody(builder.groupings(groupingsList)
                .startDate(start.minusDays(1))
                .endDate(end)
                .build());


        // zip passes its sources to parseMetrics by position: DATE, the grouping, then the bodyTS,
        // mediaBody, prevCountryTotalBody and prevTotalBody responses. Reordering any argument
        // changes which map a response fills. Any failed request fails the whole Single.
        return Single.zip(
                Single.just(Groupings.DATE),
                Single.just(groupings),
                appsRepository.getMetrics(bodyTS, Timeout.get(start.minusDays(1), end.plusDays(1))),
                appsRepository.getMetrics(mediaBody, Timeout.get(start, end)),
                appsRepository.getMetrics(prevCountryTotalBody, Timeout.get(start.minusDays(1), end)),
                appsRepository.getMetrics(prevTotalBody, Timeout.get(prevDate.first, prevDate.second)),
                this::parseMetrics);
    }

}
