/*
 * Fetches the distinct media-source names for a set of apps over a date range. It asks the
 * media-source converter for install, click and impression KPIs grouped by media source, then
 * merges their labels. The repository arrives by field injection after construction, through
 * DashboardModel_MembersInjector, so getMediaSources relies on that having happened first.
 */
package com.appsflyer.analytics.dashboard;

import com.appsflyer.analytics.dashboard.metric_converter.MediaSource;
import com.appsflyer.analytics.dashboard.metric_converter.MetricConverter;
import com.appsflyer.analytics.dashboard.overview.KPI;
import com.appsflyer.analytics.data.model.metrics.Filters;
import com.appsflyer.analytics.data.model.metrics.Groupings;
import com.appsflyer.analytics.data.model.metrics.ServerTopic;
import com.appsflyer.analytics.data.source.AppsRepository;

import io.reactivex.Single;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import org.joda.time.DateTime;

final class DashboardModel implements DashboardContract.Model {

    @Inject
    AppsRepository appsRepository;
    private MetricConverter msMetricConverter;

    @Inject
    DashboardModel(@MediaSource MetricConverter msMetricConverter) {
        this.msMetricConverter = msMetricConverter;
    }

    @Override
    public Single<Collection<String>> getMediaSources(Collection<String> apps, DateTime from, DateTime to) {
        Set<ServerTopic> topics = EnumSet.of(ServerTopic.INSTALLS, ServerTopic.CLICKS, ServerTopic.IMPRESSIONS);
        // The repository is passed on each request and the apps become the request's filter, so an
        // empty apps collection is handed on as an empty filter.
        return msMetricConverter.getRequest(appsRepository, topics,
                Groupings.MEDIA_SOURCE,
                from, to, false, true, Filters.newInstance(apps))
                .map(topicKPIMap -> {
                    // A HashSet drops names found under more than one topic and keeps no order.
                    // For example, installs labels {a, b} and clicks labels {b, c} give {a, b, c}.
                    Collection<String> labels = new HashSet<>();
                    for (ServerTopic topic : topicKPIMap.keySet()) {
                        KPI kpi = topicKPIMap.get(topic);
                        labels.addAll(kpi.getLabels());
                    }
                    return labels;
                });
    }
}
