/*
 * Turns dashboard requests into Single streams of KPI results keyed by topic, each built by a
 * MetricConverter against the AppsRepository. The converter depends on the call: the bar converter
 * for the full dashboard set, the switchable one for the permission check, and the percent or
 * simple one for a single topic.
 */
package com.appsflyer.analytics.dashboard.overview;

import com.appsflyer.analytics.dashboard.metric_converter.MetricConverter;
import com.appsflyer.analytics.data.model.metrics.Filters;
import com.appsflyer.analytics.data.model.metrics.Groupings;
import com.appsflyer.analytics.data.model.metrics.ServerTopic;
import com.appsflyer.analytics.data.source.AppsRepository;

import io.reactivex.Single;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;

public class DashboardOverviewModel implements OverviewContract.Model {

    /**
     * Set to KpisLayout.DASHBOARD_TOPICS in the constructor; the same set object is passed to
     * every getAllKpiInfo request.
     */
    private final Set<ServerTopic> topics;

    private final AppsRepository appsRepository;
    private final MetricConverter barMetricConverter;
    private final MetricConverter msConverter;
    private final MetricConverter simpleConverter;
    private final MetricConverter percentConverter;

    /**
     * Arguments map to fields by position, except that switchableMsConverter is stored as
     * msConverter.
     */
    public DashboardOverviewModel(final AppsRepository appsRepository,
                                  final MetricConverter barMetricConverter,
                                  final MetricConverter switchableMsConverter,
                                  final MetricConverter simpleConverter,
                                  final MetricConverter percentConverter) {
        this.appsRepository = appsRepository;
        this.barMetricConverter = barMetricConverter;
        this.msConverter = switchableMsConverter;
        this.simpleConverter = simpleConverter;
        this.percentConverter = percentConverter;
        this.topics = KpisLayout.DASHBOARD_TOPICS;
    }

    @Override
    public Single<Map<ServerTopic, KPI>> checkPermissions(final Collection<String> appIds) {
        // Requests only CLICKS grouped by media source, with the current instant as both start and
        // finish. Organic traffic is excluded and Others is not shown.
        Filters filters = Filters.newInstance(appIds);
        // Each new DateTime() reads the clock separately, so start and finish can differ by a few
        // milliseconds.
        return msConverter.getRequest(appsRepository, EnumSet.of(ServerTopic.CLICKS),
                                      Groupings.MEDIA_SOURCE, new DateTime(), new DateTime(),
                                      true, false, filters);
    }

    @Override
    public Single<Map<ServerTopic, KPI>> getAllKpiInfo(final DateTime start, final DateTime finish, final boolean excludeOrganic,
                                                       boolean showOthers, final Filters filters) {
        // A null grouping is passed, and excludeOrganic and showOthers go through unchanged, so
        // all dashboard topics travel in one request.
        return barMetricConverter.getRequest(appsRepository, topics, null, start, finish, excludeOrganic, showOthers, filters);
    }

    @Override
    public Single<Map<ServerTopic, KPI>> getKpiInfo(final ServerTopic topic,
                                                    final Groupings groupBy,
                                                    final DateTime start,
                                                    final DateTime finish,
                                                    final boolean excludeOrganic,
                                                    boolean showOthers,
                                                    final Filters filters) {

        // CVR_LEGAL goes through the percent converter and every other topic through the simple
        // one.
        MetricConverter requestMaker = ServerTopic.CVR_LEGAL == topic ? percentConverter : simpleConverter;
        // EnumSet.of rejects a null topic with a NullPointerException, so a null topic fails here
        // after falling through to the simple converter.
        return requestMaker.getRequest(appsRepository, EnumSet.of(topic), groupBy, start, finish, excludeOrganic, showOthers, filters);
    }
}
