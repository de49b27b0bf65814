/*
 * Declares the activity-scoped dashboard graph, which takes app-wide services from AppComponent
 * and screen objects from five modules. DaggerDashBoardComponent implements it, and inject for
 * DashboardActivity is its only entry point.
 */
package com.appsflyer.analytics.dashboard;

import com.appsflyer.analytics.dashboard.metric_converter.MetricConverterModule;
import com.appsflyer.analytics.dashboard.overview.OverviewModule;
import com.appsflyer.analytics.data.source.AppComponent;
import com.appsflyer.analytics.drawer.DrawerModule;
import com.appsflyer.analytics.util.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = {
    MetricConverterModule.class,
    DashboardModuleIm.class,
    DashboardModule.class,
    OverviewModule.class,
    DrawerModule.class})
interface DashBoardComponent {
    void inject(DashboardActivity dashActivity);
}
