package com.appsflyer.analytics.dashboard.overview;

/**
 * A view that reloads its data on request, e.g. on pull to refresh.
 */
interface Refreshable {
    void refresh();
}
