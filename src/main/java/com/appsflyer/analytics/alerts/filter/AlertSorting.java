package com.appsflyer.analytics.alerts.filter;

/**
 * The types of alert sortings.
 */
public enum AlertSorting {
    /**
     * Sorting by last triggered time.
     */
    TIME,
    /**
     * Sorting by alert priority.
     */
    PRIORITY,
    /**
     * Sorting by app-name.
     */
    APP
}
