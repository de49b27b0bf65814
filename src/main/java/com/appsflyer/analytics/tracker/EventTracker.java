/*
 * Declares the analytics calls that screens make: one-time setup with the Application, login
 * identity, user properties, screen entries, and interaction events for the dashboards, alerts and
 * sharing. Most interaction calls come in account/app pairs that take the same arguments and
 * differ only in the screen they report. Screen entries take an Activity, while interaction events
 * take a Context.
 */
package com.appsflyer.analytics.tracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.appsflyer.analytics.alerts.Priority;
import com.appsflyer.analytics.alerts.filter.AlertSorting;
import com.appsflyer.analytics.dashboard.utils.DateRangeNavigation;
import com.appsflyer.analytics.data.model.metrics.Groupings;
import com.appsflyer.analytics.data.model.metrics.ServerTopic;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;

public interface EventTracker {

    void init(Application application);

    void login(Activity activity, String email);

    /**
     * The overloads report different properties and are chosen by parameter types: boolean is the
     * admin flag and int is the app count. That is why push state alone needs the separately named
     * setUserPropertyPush.
     */
    void setUserProperty(boolean isAdmin);

    void setUserProperty(int numApps);

    void setUserProperty(boolean pushEnabled, String language);

    void setUserPropertyPush(boolean pushEnabled);

    void accountOverviewEnter(Activity activity);

    void appOverviewEnter(Activity activity);

    void accountKpiSelection(Context context,
                             ServerTopic topic);

    void appKpiSelection(Context context,
                         ServerTopic topic);

    /**
     * Both ends are matched to presets by calendar day only, so callers may pass any time of day.
     */
    void accountDateSelectionEvent(Context context, DateTime fromTime,
                                   DateTime toTime);

    void appDateSelectionEvent(Context context, DateTime fromTime,
                               DateTime toTime);

    /**
     * Only DateRangeNavigation.PREV reports a backward step; every other value, null included,
     * reports forward.
     */
    void changeAccountTimeFrameEvent(Context context,
                                     DateRangeNavigation navigation);

    void changeAppTimeFrameEvent(Context context,
                                 DateRangeNavigation navigation);

    void accountDrilldown(Context context);

    /**
     * No collection may be null. An empty media source, geo or app list is reported as All.
     */
    void accountFilters(Context context, boolean excludeOrg,
                        Collection<ServerTopic> kpis,
                        Collection<String> mediaSourceList,
                        Collection<String> geoList, Collection<String> appsList);

    /**
     * Empty kpis, media source and geo lists are reported as All, Top 5 and Top 5. A groupBy other
     * than media source, geo or install type adds no group attribute.
     */
    void overviewFilters(Context context, boolean excludeOrg,
                         boolean showOthers, Groupings groupBy,
                         List<ServerTopic> kpis,
                         Collection<String> mediaSourceList,
                         Collection<String> geoList);

    void contactSupport(Context context);

    void appsFilter(Context context);

    void myAppsEnter(Activity activity);

    void clickAccountShare(Context context, ServerTopic topic);

    void clickAppShare(Context context, ServerTopic topic);

    public void alertsEnter(Activity activity);

    /**
     * @param priorityFilters  set of selected priorities.
     * @param appTitlesFilters for applications
     * @param sorting          <code>AlertSorting</code> value
     */
    void alertFilters(Context context, Set<Priority> priorityFilters,
                      Collection<String> appTitlesFilters,
                      AlertSorting sorting);

    void alertDetailsEnter(Activity activity);

    void alertDetailsPushEnter(Activity activity);
}
