package com.appsflyer.analytics.alerts.filter;

/**
 * The groups of single-choice settings in the alert filter.
 */
public enum AlertGroupType {
    SORTING
}
