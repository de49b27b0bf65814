/*
 * Getter and setter pairs hold the filter state for the account overview, dashboard overview,
 * alerts and apps screens. A clearSettings operation is also included.
 */
package com.appsflyer.analytics.data.source;

import com.appsflyer.analytics.alerts.filter.AlertFilterModel;

/**
 * Interface to access and store user settings to other modules
 */
public interface AppSettings {
    /**
     * The account and dashboard overviews share the DashboardFiltersModel type but keep separate
     * accessors, so each screen keeps its own filters.
     */
    DashboardFiltersModel getAccountOverviewSettings();

    void setAccountOverviewSettings(DashboardFiltersModel model);

    DashboardFiltersModel getDashboardOverviewSettings();

    void setDashboardOverviewSettings(DashboardFiltersModel model);

    AlertFilterModel getAlertSettings();

    void setAlertSettings(AlertFilterModel model);

    AppsFiltersModel getAppsSettings();

    void setAppsSettings(AppsFiltersModel model);

    void clearSettings();
}
