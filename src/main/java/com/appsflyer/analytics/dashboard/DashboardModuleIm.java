/*
 * Builds the two qualified overview models, each a DashboardOverviewModel held once per activity
 * scope. Both take the same repository and the same bulk, media-source and Cvr converters. They
 * differ only in the fourth converter, which is @AccountMC or @DashboardMC to match the qualifier
 * on the model it returns. A class injecting OverviewContract.Model therefore picks its variant
 * through that qualifier.
 */
package com.appsflyer.analytics.dashboard;

import com.appsflyer.analytics.account.AccountMC;
import com.appsflyer.analytics.dashboard.metric_converter.Bulk;
import com.appsflyer.analytics.dashboard.metric_converter.Cvr;
import com.appsflyer.analytics.dashboard.metric_converter.DashboardMC;
import com.appsflyer.analytics.dashboard.metric_converter.MediaSource;
import com.appsflyer.analytics.dashboard.metric_converter.MetricConverter;
import com.appsflyer.analytics.dashboard.overview.DashboardOverviewModel;
import com.appsflyer.analytics.dashboard.overview.OverviewContract;
import com.appsflyer.analytics.data.source.AppsRepository;
import com.appsflyer.analytics.util.ActivityScope;

import dagger.Provides;

@dagger.Module
class DashboardModuleIm {
    @Provides
    @ActivityScope
    @AccountMC
    OverviewContract.Model provideAccountOverviewModel(AppsRepository appsRepository,
                                                       @Bulk MetricConverter simpleMetricConverter,
                                                       @MediaSource MetricConverter mediaSourceMetricConverter,
                                                       @AccountMC MetricConverter accountMetricConverter,
                                                       @Cvr MetricConverter cvrMetricConverter) {

        // Arguments are positional and every converter has the same type, so swapping two would
        // still compile but would hand the model the wrong converter. The account converter
        // belongs in the fourth slot.
        return new DashboardOverviewModel(appsRepository, simpleMetricConverter, mediaSourceMetricConverter, accountMetricConverter, cvrMetricConverter);
    }

    @Provides
    @ActivityScope
    @DashboardMC
    OverviewContract.Model provideDashboardOverviewModel(AppsRepository appsRepository,
                                                         @Bulk MetricConverter simpleMetricConverter,
                                                         @MediaSource MetricConverter mediaSourceMetricConverter,
                                                         @DashboardMC MetricConverter dashboardMetricConverter,
                                                         @Cvr MetricConverter cvrMetricConverter) {
        // Same order as the account model, with the dashboard converter in the fourth slot. Only a
        // request for @DashboardMC OverviewContract.Model reaches this method.
        return new DashboardOverviewModel(appsRepository, simpleMetricConverter, mediaSourceMetricConverter, dashboardMetricConverter, cvrMetricConverter);
    }

}
