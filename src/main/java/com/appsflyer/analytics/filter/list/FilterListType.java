package com.appsflyer.analytics.filter.list;

/**
 * The lists a filter drawer can show; a click event carries its list's type.
 */
public enum FilterListType {
    APPS, MEDIA_SOURCE, COUNTRY, KPI_METRIC, PRIORITY
}
