package com.appsflyer.analytics.dashboard.filter;

/**
 * The screen a filter drawer serves: an app overview or the account overview.
 */
public enum FilterMainType {
    DASHBOARD, ACCOUNT
}
