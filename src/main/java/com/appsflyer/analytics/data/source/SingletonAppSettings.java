/*
 * Keeps the current alert, apps, account-overview and dashboard-overview filter models in memory
 * only, so they do not survive a process restart. Each getter builds its default model on first
 * use and then keeps returning that same instance. Setters replace a model, and clearSettings
 * drops all four so the next getters rebuild defaults.
 */
package com.appsflyer.analytics.data.source;

import com.appsflyer.analytics.alerts.filter.AlertFilterModel;
import com.appsflyer.analytics.data.model.metrics.Groupings;

import javax.inject.Inject;

public class SingletonAppSettings implements AppSettings {
    private DashboardFiltersModel dashboardFiltersModel;
    private AppsFiltersModel appsFiltersModel;
    /**
     * Same type as dashboardFiltersModel but with its own default, built in
     * getAccountOverviewSettings.
     */
    private DashboardFiltersModel accountFiltersModel;
    private AlertFilterModel alertFilterModel;

    @Inject
    public SingletonAppSettings() {}

    @Override
    public void clearSettings() {
        accountFiltersModel = null;
        dashboardFiltersModel = null;
        appsFiltersModel = null;
        alertFilterModel = null;

    }

    @Override
    public AlertFilterModel getAlertSettings() {
        if(alertFilterModel == null) {
            alertFilterModel = new AlertFilterModel();
        }
        return alertFilterModel;
    }

    @Override
    public DashboardFiltersModel getAccountOverviewSettings() {
        if (accountFiltersModel == null) {
            // Differs from the dashboard default only in grouping by APPS with showOthers off.
            // Every other value comes from the Builder defaults, including a seven-day range
            // ending when this first runs.
            accountFiltersModel = new DashboardFiltersModel.Builder().
                    groupings(Groupings.APPS)
                    .showOthers(false)
                    .build();
        }
        return accountFiltersModel;
    }

    @Override
    public AppsFiltersModel getAppsSettings() {
        if(appsFiltersModel == null) {
            appsFiltersModel = new AppsFiltersModel.Builder().build();
        }
        return appsFiltersModel;
    }

    @Override
    public DashboardFiltersModel getDashboardOverviewSettings() {
        if (dashboardFiltersModel == null) {
            dashboardFiltersModel = new DashboardFiltersModel.Builder().build();
        }

        return dashboardFiltersModel;
    }

    /**
     * Like the other setters, it accepts null, and the matching getter then builds a fresh default
     * on its next call.
     */
    @Override
    public void setAccountOverviewSettings(DashboardFiltersModel model) {
        this.accountFiltersModel = model;
    }

    @Override
    public void setAlertSettings(AlertFilterModel model) {
        this.alertFilterModel = model;
    }

    @Override
    public void setAppsSettings(AppsFiltersModel model) {
        this.appsFiltersModel = model;
    }

    @Override
    public void setDashboardOverviewSettings(DashboardFiltersModel model) {
        this.dashboardFiltersModel = model;
    }


}
