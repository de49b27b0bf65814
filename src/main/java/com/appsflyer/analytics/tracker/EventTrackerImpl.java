/*
 * Turns each EventTracker call into an EventName event plus, for most interaction calls, a
 * JSONObject of attributes, and sends everything through the two trackEvent overloads. Screen
 * entries go through screenEnter, which first passes the activity to AppsFlyer's deep-link data
 * call. User properties take a separate path through the static setUserProperty helper and reach
 * only Amplitude and Timber. The class keeps no fields and uses AppsFlyer and Amplitude through
 * their process-wide singletons. Only AppsFlyer is set up in init; Amplitude is initialized in
 * AmplitudeActivity.
 */
package com.appsflyer.analytics.tracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.v4.util.Pair;

import com.amplitude.api.Amplitude;
import com.amplitude.api.AmplitudeClient;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.analytics.alerts.Priority;
import com.appsflyer.analytics.alerts.filter.AlertSorting;
import com.appsflyer.analytics.dashboard.utils.DateRange;
import com.appsflyer.analytics.dashboard.utils.DateRangeNavigation;
import com.appsflyer.analytics.data.model.metrics.Groupings;
import com.appsflyer.analytics.data.model.metrics.ServerTopic;
import com.crashlytics.android.Crashlytics;
import com.onesignal.pa;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends every event to AppsFlyer, Amplitude and Timber. Collection arguments must not be null. If a
 * put throws JSONException, it goes to Timber and the event is still sent with the attributes added
 * before the failure.
 */
public class EventTrackerImpl implements EventTracker {

    /**
     * Empty injectable constructor so Dagger can provide this tracker; there is no state to set
     * up.
     */
    @Inject public EventTrackerImpl() {}

    @Override public void init(Application application) {
        // Debug logging is turned off first. init must run before startTracking so the key and
        // application are in place when tracking starts. null is passed as the second init
        // argument.
        AppsFlyerLib appsFlyerLib = AppsFlyerLib.getInstance();
        appsFlyerLib.setDebugLog(false);
        appsFlyerLib.init("YOUR_APPSFLYER_DEV_KEY", null, application);
        appsFlyerLib.startTracking(application);
    }

    @Override public void login(Activity activity, String email) {
        // The same email becomes the Amplitude user id, the user email property, the AppsFlyer
        // customer user id and the Crashlytics user email. The ids are set before the LOGIN event
        // so that event is sent under the new identity.
        Amplitude.getInstance().setUserId(email);
        setUserProperty(EventName.UserProperty.USER_EMAIL, email);
        // appls flyer
        AppsFlyerLib.getInstance().setCustomerUserId(email);
        trackEvent(activity, EventName.LOGIN);
        Crashlytics.setUserEmail(email);
        pa.f(email);
    }

    /**
     * Each overload wraps one value into a one-key object through the static helper, which boxes
     * the primitive.
     */
    @Override public void setUserProperty(boolean isAdmin) {
        setUserProperty(EventName.UserProperty.IS_ADMIN, isAdmin);
    }

    @Override public void setUserProperty(int numApps) {
        setUserProperty(EventName.UserProperty.NUM_APPS, numApps);
    }

    @Override
    public void setUserProperty(boolean pushEnabled, String language) {
        // Two separate helper calls make two Amplitude property updates; if the first put fails,
        // the second still runs.
        setUserProperty(EventName.UserProperty.PUSH_ENABLED, pushEnabled);
        setUserProperty(EventName.UserProperty.LANGUAGE, language);
    }

    @Override public void setUserPropertyPush(boolean pushEnabled) {
        setUserProperty(EventName.UserProperty.PUSH_ENABLED, pushEnabled);
    }

    @Override public void accountOverviewEnter(Activity activity) {
        // Screen-entry events carry no attributes; the screen is carried by the event name itself.
        screenEnter(activity, EventName.ACCOUNT_OVERVIEW);
    }

    @Override public void appOverviewEnter(Activity activity) {
        screenEnter(activity, EventName.APP_OVERVIEW);
    }

    @Override public void accountKpiSelection(Context context, ServerTopic topic) {
        // The account and app variants share the KPI Selection event and differ only in the Screen
        // attribute.
        kpiSelection(context, topic, EventName.Screen.ACCOUNT,
                EventName.KPI_SELECTION);
    }

    @Override public void appKpiSelection(Context context, ServerTopic topic) {
        kpiSelection(context, topic, EventName.Screen.APP, EventName.KPI_SELECTION);
    }

    @Override public void accountDateSelectionEvent(Context context, DateTime fromTime, DateTime toTime) {
        dateSelectionEvent(context, fromTime, toTime, EventName.Screen.ACCOUNT);
    }

    @Override public void appDateSelectionEvent(Context context, DateTime fromTime, DateTime toTime) {
        dateSelectionEvent(context, fromTime, toTime, EventName.Screen.APP);
    }

    @Override public void changeAccountTimeFrameEvent(Context context,
                                            DateRangeNavigation navigation) {

        changeTimeFrameEvent(context, navigation, EventName.Screen.ACCOUNT);
    }

    @Override public void changeAppTimeFrameEvent(Context context, DateRangeNavigation navigation) {
        changeTimeFrameEvent(context, navigation, EventName.Screen.APP);
    }

    @Override public void accountDrilldown(Context context) {
        trackEvent(context, EventName.ACCOUNT_OVERVIEW_DRILLDOWN);
    }

    @Override public void accountFilters(Context context, boolean excludeOrg, Collection<ServerTopic> kpis,
                               Collection<String> mediaSourceList, Collection<String> geoList,
                               Collection<String> appsList) {
        JSONObject attribution = new JSONObject();

        try {
            attribution.put(EventName.EXCLUDE_ORGANIC,
                    excludeOrg ? EventName.ON_VALUE : EventName.OFF_VALUE);
            // The KPI field joins the topics, each followed by a comma: topics installs and clicks
            // give installs,clicks, with a trailing comma. Unlike the other three fields, it gets
            // no default value when kpis is empty.
            StringBuilder kpiList = new StringBuilder();
            for (ServerTopic topic : kpis) {
                kpiList.append(topic.getTopic()).append(",");
            }
            attribution.put(EventName.KPIS, kpiList.toString());
            // Account lists default to All when empty, while the app overview uses Top 5 for its
            // media source and geo lists.
            addAttributionOrDefault(EventName.GroupByEvent.MEDIA_SOURCE, mediaSourceList, attribution,
                    EventName.DEFAULT_ALL_VALUE);
            addAttributionOrDefault(EventName.GroupByEvent.GEO, geoList, attribution,
                    EventName.DEFAULT_ALL_VALUE);
            addAttributionOrDefault(EventName.GroupByEvent.APP, appsList, attribution,
                    EventName.DEFAULT_ALL_VALUE);
        } catch (JSONException e) {
            Timber.e(e);
        }

        trackEvent(context, EventName.ACCOUNT_OVERVIEW_FILTERS, attribution);
    }

    @Override public void overviewFilters(Context context, boolean excludeOrg,
                                boolean showOthers, Groupings groupBy,
                                List<ServerTopic> kpis,
                                Collection<String> mediaSourceList,
                                Collection<String> geoList) {

        JSONObject attribution = new JSONObject();

        try {
            attribution.put(EventName.EXCLUDE_ORGANIC,
                    excludeOrg ? EventName.ON_VALUE : EventName.OFF_VALUE);
            attribution.put(EventName.SHOW_OTHERS,
                    showOthers ? EventName.ON_VALUE : EventName.OFF_VALUE);
            // Because the comparison uses ==, a null groupBy adds no Group By key instead of
            // throwing, like any other value outside these three.
            if (groupBy == Groupings.MEDIA_SOURCE) {
                attribution.put(EventName.GROUP_BY,
                        EventName.GroupByEvent.MEDIA_SOURCE);
            } else if (groupBy == Groupings.GEO) {
                attribution.put(EventName.GROUP_BY,
                        EventName.GroupByEvent.GEO);
            } else if (groupBy == Groupings.ORG_NON_ORG) {
                attribution.put(EventName.GROUP_BY,
                        EventName.GroupByEvent.INSTALL_TYPE);
            }
            // Topics are turned into strings first so the shared helper can apply the All default,
            // which accountFilters does not do.
            List<String> kpiList = new ArrayList<>(kpis.size());
            for (ServerTopic topic : kpis) {
                kpiList.add(topic.getTopic());
            }
            addAttributionOrDefault(EventName.KPIS, kpiList, attribution,
                    EventName.DEFAULT_ALL_VALUE);
            addAttributionOrDefault(EventName.GroupByEvent.MEDIA_SOURCE, mediaSourceList, attribution,
                    EventName.DEFAULT_TOP_5_VALUE);
            addAttributionOrDefault(EventName.GroupByEvent.GEO, geoList, attribution,
                    EventName.DEFAULT_TOP_5_VALUE);
        } catch (JSONException e) {
            Timber.e(e);
        }

        trackEvent(context, EventName.APP_OVERVIEW_FILTER, attribution);
    }

    @Override public void contactSupport(Context context) {
        trackEvent(context, EventName.CONTACT_SUPPORT);
    }

    @Override public void appsFilter(Context context) {
        trackEvent(context, EventName.MY_APPS_FILTER);
    }

    @Override public void myAppsEnter(Activity activity) {
        screenEnter(activity, EventName.MY_APPS);
    }

    @Override public void clickAccountShare(Context context, ServerTopic topic) {
        clickShare(context, topic, EventName.Screen.ACCOUNT);
    }

    @Override public void clickAppShare(Context context, ServerTopic topic) {
        clickShare(context, topic, EventName.Screen.APP);
    }

    @Override public void alertsEnter(Activity activity) {
        screenEnter(activity, EventName.ALERTS);
    }

    @Override public void alertFilters(Context context, Set<Priority> priorityFilters,
                                       Collection<String> appTitlesFilters,
                                       AlertSorting sorting) {
        JSONObject attribution = new JSONObject();

        try {
            // Priorities are mapped to their display strings in the set's iteration order. A
            // priority outside the switch cases becomes None.
            Collection<String> encodedPriorityFilters = new ArrayList<>(priorityFilters.size());
            for (Priority priority : priorityFilters) {
                encodedPriorityFilters.add(getAlertPriorityStr(priority));
            }
            addAttributionOrDefault(EventName.PRIORITY, encodedPriorityFilters, attribution,
                    EventName.DEFAULT_ALL_VALUE);
            addAttributionOrDefault(EventName.APPS, appTitlesFilters, attribution,
                    EventName.DEFAULT_ALL_VALUE);
            // Sorting is put last. A null sorting makes the switch throw NullPointerException,
            // which this catch does not handle, so no event is sent.
            attribution.put(EventName.SORTING, getAlertSortingStr(sorting));
        } catch (JSONException e) {
            Timber.e(e);
        }

        trackEvent(context, EventName.ALERT_FILTER, attribution);
    }

    @Override public void alertDetailsEnter(Activity activity) {
        screenEnter(activity, EventName.ALERT_DETAILS);
    }

    @Override public void alertDetailsPushEnter(Activity activity) {
        screenEnter(activity, EventName.ALERT_DETAILS_PUSH);
    }

    private String getAlertSortingStr(AlertSorting sorting) {
        // Maps each sorting to its reported label; any constant not listed reports None.
        switch (sorting) {
            case TIME:
                return EventName.AlertSortingValues.SORTING_LAST_TRIGGERED;
            case APP:
                return EventName.AlertSortingValues.SORTING_APP_NAME;
            case PRIORITY:
                return EventName.AlertSortingValues.SORTING_PRIORITY;
            default:
                return EventName.NONE;
        }
    }

    private String getAlertPriorityStr(Priority priority) {
        // Uses the same scheme as the sorting labels: unlisted constants report None.
        switch (priority) {
            case HIGH:
                return EventName.AlertPriorityValues.PRIORITY_HIGH;
            case MEDIUM:
                return EventName.AlertPriorityValues.PRIORITY_MEDIUM;
            case LOW:
                return EventName.AlertPriorityValues.PRIORITY_LOW;
            default:
                return EventName.NONE;
        }
    }

    private void clickShare(Context context, ServerTopic topic, String screen) {
        // Same two attributes as kpiSelection, but always under the Share Chart event.
        JSONObject attribution = new JSONObject();

        try {
            attribution.put(EventName.KPI, topic.getTopic());
            attribution.put(EventName.SCREEN, screen);
        } catch (JSONException e) {
            Timber.e(e);
        }

        trackEvent(context, EventName.SHARE_CHART, attribution);
    }

    private void screenEnter(Activity activity, String event) {
        // AppsFlyer gets the activity for deep-link data on every screen entry, before the event
        // is logged.
        AppsFlyerLib.getInstance().sendDeepLinkData(activity);

        trackEvent(activity, event);
    }

    /**
     * An empty collection stores defaultValue. Otherwise each value is written followed by a comma
     * in iteration order, so US and DE give US,DE, with a trailing comma. The JSONException is
     * passed up so the caller's catch stops the remaining puts. A null collection throws
     * NullPointerException.
     */
    private void addAttributionOrDefault(String eventField, Collection<String> fieldAttributions,
                                         JSONObject attribution, String defaultValue)
            throws JSONException {
        if (fieldAttributions.isEmpty()) {
            attribution.put(eventField, defaultValue);
        } else {
            StringBuilder sb = new StringBuilder();
            for (String sourceValue : fieldAttributions) {
                sb.append(sourceValue).append(",");
            }
            attribution.put(eventField, sb.toString());
        }
    }

    private void changeTimeFrameEvent(Context context,
                                      DateRangeNavigation navigation, String screen) {
        // Only PREV counts as backward; every other value, null included, reports Date Forward.
        String event = navigation == DateRangeNavigation.PREV
                ? EventName.DATE_BACKWARD
                : EventName.DATE_FORWARD;

        JSONObject attribution = new JSONObject();
        // Only the screen is recorded for time-frame steps, not the range reached.
        try {
            attribution.put(EventName.SCREEN, screen);
        } catch (JSONException e) {
            Timber.e(e);
        }

        trackEvent(context, event, attribution);
    }

    private void dateSelectionEvent(Context context, DateTime fromTime, DateTime toTime,
                                    String screen) {
        JSONObject attribution = new JSONObject();
        // One now is taken for all presets, so every comparison uses the same instant, even across
        // midnight.
        DateTime now = new DateTime();
        try {
            attribution.put(EventName.SCREEN, screen);
            // Presets are tried in this order and the first match wins. If two presets yield the
            // same day range, the earlier label is reported; no match reports custom.
            if (matchesPreset(DateRange.TODAY, fromTime, toTime, now)) {
                attribution.put(EventName.SELECTION, EventName.DateSelectionEvent.TODAY);
            } else if (matchesPreset(DateRange.YESTERDAY, fromTime, toTime, now)) {
                attribution.put(EventName.SELECTION, EventName.DateSelectionEvent.YESTERDAY);
            } else if (matchesPreset(DateRange.LAST_7, fromTime, toTime, now)) {
                attribution.put(EventName.SELECTION, EventName.DateSelectionEvent.LAST_7_DAYS);
            } else if (matchesPreset(DateRange.LAST_30, fromTime, toTime, now)) {
                attribution.put(EventName.SELECTION, EventName.DateSelectionEvent.LAST_30_DAYS);
            } else if (matchesPreset(DateRange.THIS_MO, fromTime, toTime, now)) {
                attribution.put(EventName.SELECTION, EventName.DateSelectionEvent.THIS_MO);
            } else if (matchesPreset(DateRange.LAST_MO, fromTime, toTime, now)) {
                attribution.put(EventName.SELECTION, EventName.DateSelectionEvent.LAST_MO);
            } else {
                attribution.put(EventName.SELECTION, EventName.DateSelectionEvent.CUSTOM);
            }
        } catch (JSONException e) {
            Timber.e(e);
        }

        trackEvent(context, EventName.DATE_SELECTION, attribution);
    }

    private static boolean matchesPreset(DateRange dateRange, DateTime fromTime, DateTime toTime,
                                         DateTime now) {
        // dates.first and dates.second are the preset's start and end for now. Both ends are cut
        // to the start of their day before counting days, so only calendar days matter. For
        // example, a range from 09:00 to 18:00 of one day matches a one-day preset for that day
        // because both differences are 0. Each DateTime keeps its own zone when truncated.
        final Pair<DateTime, DateTime> dates = dateRange.from(now);
        int daysBetweenFromTime = Days.daysBetween(fromTime.withTimeAtStartOfDay(),
                dates.first.withTimeAtStartOfDay()).getDays();
        int daysBetweenToTime = Days.daysBetween(toTime.withTimeAtStartOfDay(),
                dates.second.withTimeAtStartOfDay()).getDays();

        return daysBetweenFromTime == 0 && daysBetweenToTime == 0;
    }

    private void kpiSelection(Context context, ServerTopic topic, String screen, String event) {
        JSONObject attribution = new JSONObject();

        try {
            attribution.put(EventName.KPI, topic.getTopic());
            attribution.put(EventName.SCREEN, screen);
        } catch (JSONException e) {
            Timber.e(e);
        }

        trackEvent(context, event, attribution);
    }

    private void trackEvent(Context context, String event) {
        // Without attributes, Amplitude gets the bare event name.
        AppsFlyerLib.getInstance().trackEvent(context, event, null);
        Amplitude.getInstance().logEvent(event);
        Timber.d(event);
    }

    private void trackEvent(Context context, String event, JSONObject attribution) {
        // AppsFlyer always gets null event values. Attributes go only to Amplitude and to Timber.
        AppsFlyerLib.getInstance().trackEvent(context, event, null);
        Amplitude.getInstance().logEvent(event, attribution);
        Timber.d(event + " attribution: " + attribution.toString());
    }

    private static void setUserProperty(String propertyName, Object value) {
        // Unlike events, a failed put here skips the Amplitude call entirely, since
        // setUserProperties sits inside the try. Timber still logs whatever object was built.
        JSONObject attribution = new JSONObject();

        try {
            attribution.put(propertyName, value);

            AmplitudeClient amplitudeClient = Amplitude.getInstance();
            amplitudeClient.setUserProperties(attribution);
        } catch (JSONException e) {
            Timber.e(e);
        }

        Timber.d(propertyName + " attribution: " + attribution.toString());
    }

}
