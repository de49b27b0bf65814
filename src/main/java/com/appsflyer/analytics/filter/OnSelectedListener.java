package com.appsflyer.analytics.filter;

/**
 * Told of each value the user picks.
 */
public interface OnSelectedListener<T> {
    void onSelected(T value);
}
