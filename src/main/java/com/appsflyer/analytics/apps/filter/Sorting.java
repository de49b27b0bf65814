package com.appsflyer.analytics.apps.filter;

/**
 * The orders the apps list can be sorted in.
 */
public enum Sorting {
    /**
     * Sorting by app name.
     */
    ALPHABETICALLY,
    /**
     * Sorting by non-organic installs.
     */
    NON_ORGANIC
}
