package com.appsflyer.analytics.filter;

/**
 * Told on apply whether the drawer holds no filter (reset is true) or some.
 */
public interface OnResetFilterListener {
    void onResetFilter(boolean reset);
}
