/*
 * Adapts the dashboard screen to one app at a time. It remembers the id of the app handed to
 * fetchScreenApps, uses that id in setDates to swap in fixed date ranges for demo apps, and
 * forwards user actions to EventTracker. Because the stored id is shared state, fetchScreenApps
 * has to run before setDates and sendScreenOpenEvent for them to see the current app. Until it
 * runs, both use the field's initial value. sendScreenOpenEvent is the one reporting method that
 * also tells TotangoModel which app was opened.
 */
package com.appsflyer.analytics.dashboard;

import android.app.Activity;
import android.content.Context;

import com.appsflyer.analytics.DemoAppIds;
import com.appsflyer.analytics.dashboard.utils.DateRangeNavigation;
import com.appsflyer.analytics.data.ViewAppData;
import com.appsflyer.analytics.data.model.metrics.ServerTopic;
import com.appsflyer.analytics.data.source.DashboardFiltersModel;
import com.appsflyer.analytics.data.source.TotangoModel;
import com.appsflyer.analytics.tracker.EventTracker;

import io.reactivex.Single;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

class DashboardDelegate implements DashboardContract.Delegate {
    private final TotangoModel totangoModel;
    private final EventTracker eventTracker;
    /**
     * id of the currently shown app, saved whenever {@link #fetchScreenApps(ViewAppData)} gets a non-null app
     */
    private String appId = "";

    @Inject
    DashboardDelegate(TotangoModel totangoModel, EventTracker eventTracker) {
        this.totangoModel = totangoModel;
        this.eventTracker = eventTracker;
    }

    @Override
    public void init() {

    }

    @Override
    public void setView(DashboardContract.FiltersView dashboardFilterView) {

    }

    @Override
    public DashboardFiltersModel setDates(Collection<String> appIds, DashboardFiltersModel filtersModel) {
        // Starts from a builder made from the incoming filters. When appId matches no demo id,
        // neither branch runs and the result is built straight from that builder.
        DashboardFiltersModel.Builder builder = filtersModel.newBuilder();
        // Demo apps get a fixed range instead of the chosen dates. The first demo id has its own
        // range, and the second and third demo ids share one.
        if (DemoAppIds.DEMO_ONE.getAppId().equals(appId)) {
            // The pattern is month/day/year, so each literal below is read in that order. A
            // literal that doesn't fit the pattern makes DateTime.parse throw.
            DateTimeFormatter formatter = DateTimeFormat.forPattern("MM/dd/yyyy");
            DateTime from = DateTime.parse("12/12/2012", formatter);
            DateTime to = DateTime.parse("12/21/2012", formatter);
            builder.dates(from, to).build();
        } else if (DemoAppIds.DEMO_TWO.getAppId().equals(appId) || DemoAppIds.DEMO_THREE.getAppId().equals(appId)) {
            DateTimeFormatter formatter = DateTimeFormat.forPattern("MM/dd/yyyy");
            DateTime from = DateTime.parse("02/10/2016", formatter);
            DateTime to = DateTime.parse("02/17/2016", formatter);
            builder.dates(from, to).build();
        }
        return builder.build();
    }

    @Override
    public boolean isAppOverview() {
        // Always true for this delegate, so callers get the same answer whatever app is shown.
        return true;
    }

    @Override
    public void sendAccountDrillDown(Context context) {

    }

    @Override
    public void sendDateNavigationEvent(Context context, DateRangeNavigation dateRangeNavigation) {
        // Each send method passes its arguments to the tracker unchanged and adds nothing of its
        // own.
        eventTracker.changeAppTimeFrameEvent(context, dateRangeNavigation);
    }

    @Override
    public void sendDateSelectionEvent(Context context, DateTime dateTimeFrom, DateTime dateTimeTo) {
        eventTracker.appDateSelectionEvent(context, dateTimeFrom, dateTimeTo);
    }

    @Override
    public void sendKpiSelectionEvent(Context context, ServerTopic topic) {
        eventTracker.appKpiSelection(context, topic);
    }

    @Override
    public void sendScreenOpenEvent(Activity activity) {
        eventTracker.appOverviewEnter(activity);
        // Runs after the tracker event and sends appId as last stored by fetchScreenApps, so
        // opening the screen before any fetch reports the initial value.
        totangoModel.sendAsyncAppOverview(appId);
    }

    @Override
    public void sendShareEvent(Context context, ServerTopic currentDisplayedTopic) {
        eventTracker.clickAppShare(context, currentDisplayedTopic);
    }

    @Override
    public Single<List<ViewAppData>> fetchScreenApps(ViewAppData singleApp) {
        // A null app leaves the previous appId in place, so later setDates and open-event calls
        // keep using the last non-null app.
        if (singleApp != null) {
            this.appId = singleApp.getId();
        }
        // Collections.singletonList accepts null, so a null app still yields a one-element list
        // holding null rather than an error.
        return Single.just(Collections.singletonList(singleApp));
    }
}
