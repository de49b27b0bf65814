/*
 * Binds five MetricConverter implementations to the MetricConverter type in a Dagger module. Each
 * binding has its own qualifier and is scoped with ActivityScope, so an injection site chooses a
 * converter by its qualifier annotation.
 */
package com.appsflyer.analytics.dashboard.metric_converter;

import com.appsflyer.analytics.account.AccountMC;
import com.appsflyer.analytics.util.ActivityScope;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class MetricConverterModule {

    @ActivityScope
    @DashboardMC
    @Binds
    public abstract MetricConverter provideSimpleMetricConverter(SimpleMetricConverter simpleMetricConverter);

    @ActivityScope
    @MediaSource
    @Binds
    public abstract MetricConverter provideMsMetricConverter(MsMetricConverter msMetricConverter);

    @ActivityScope
    @Bulk
    @Binds
    public abstract MetricConverter provideBulkMetricConverter(BulkMetricConverter bulkMetricConverter);

    /**
     * Requests qualified with Cvr get a PercentMetricConverter.
     */
    @ActivityScope
    @Cvr
    @Binds
    public abstract MetricConverter provideCvrMetricConverter(PercentMetricConverter cvrMetricConverter);

    @ActivityScope
    @AccountMC
    @Binds
    public abstract MetricConverter provideAccountMetricConverter(AccountSimpleMetricConverter accountSimpleMetricConverter);
}
