package com.appsflyer.analytics.alerts.filter;

import com.appsflyer.analytics.data.ViewAppData;
import com.appsflyer.analytics.filter.list.Finder;

import java.util.Collection;

/**
 * A Finder for the alert filter's apps list, the function here will filter the apps base on the given string.
 */
public class AppFinder implements Finder<ViewAppData> {
    @Override
    public void find(String s, Collection<ViewAppData> viewAppData, Collection<ViewAppData> viewAppData1) {
        for (ViewAppData appData : viewAppData) {
            if (appData.getAppName().toLowerCase().contains(s) ||
                    appData.getPackageName().toLowerCase().contains(s)) {
                viewAppData1.add(appData);
            }
        }
    }
}
