package com.appsflyer.analytics.alerts.filter;

import com.appsflyer.analytics.data.ViewAppData;
import com.appsflyer.analytics.filter.list.Finder;

import java.util.Collection;

/**
 * A Finder for the alert filter's apps list, the function here will filter the apps base on the given string.
 */
public class AppFinder implements Finder<ViewAppData> {
    @Override
    public void find(String text, Collection<ViewAppData> source, Collection<ViewAppData> result) {
        for (ViewAppData appData : source) {
            if (appData.getAppName().toLowerCase().contains(text) ||
                    appData.getPackageName().toLowerCase().contains(text)) {
                result.add(appData);
            }
        }
    }
}
