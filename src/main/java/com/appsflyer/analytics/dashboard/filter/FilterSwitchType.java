package com.appsflyer.analytics.dashboard.filter;

/**
 * The on/off rows of the overview filter drawer.
 */
public enum FilterSwitchType {
    EXCLUDE_ORGANIC, SHOW_OTHERS, SHOW_STACKED
}
