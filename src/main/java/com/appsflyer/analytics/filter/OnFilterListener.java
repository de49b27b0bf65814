package com.appsflyer.analytics.filter;

/**
 * Given the drawer's model when a filter is applied.
 */
public interface OnFilterListener<T> {
    void onFilter(T model);
}
