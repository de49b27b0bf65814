package com.appsflyer.analytics.dashboard.filter;

/**
 * The grouping rows of the overview filter drawer; a group-by click event carries its type.
 */
public enum FilterGroupingType {
    GROUP_BY
}
