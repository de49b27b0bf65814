package com.appsflyer.analytics.alerts.filter;

import com.appsflyer.analytics.filter.list.DefaultFinder;

/**
 * The Finder of the alert filter's priority labels: a label matches when it contains the text.
 */
public class AlertFinder extends DefaultFinder {
}
