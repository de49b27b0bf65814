package com.appsflyer.analytics.alerts;

import com.appsflyer.analytics.alerts.details.AlertDetailsActivity;
import com.appsflyer.analytics.data.source.AppComponent;
import com.appsflyer.analytics.drawer.DrawerModule;
import com.appsflyer.analytics.util.ActivityScope;

import dagger.Component;

/**
 * One instance per activity. It draws shared dependencies from AppComponent and serves both the
 * list and the details activity.
 */
@ActivityScope
@Component(modules = {AlertsModule.class, DrawerModule.class}, dependencies = AppComponent.class)
public interface AlertsComponent {
    void inject(AlertsActivity alertsActivity);
    void inject(AlertDetailsActivity detailsActivity);
}
