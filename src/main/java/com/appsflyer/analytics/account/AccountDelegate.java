/*
 * Serves the account overview screen through the dashboard's Delegate contract. fetchScreenApps
 * loads the account metadata from the repository, applies the scheduler provider's schedulers, and
 * maps the metadata to the list of apps, telling the filters view about denied permission or an
 * empty account along the way. Every send method forwards a user action to the event tracker's
 * account-level event, and opening the screen also notifies the Totango model. setView has to be
 * called before the returned Single emits, because the map step calls the view.
 */
package com.appsflyer.analytics.account;

import android.app.Activity;
import android.content.Context;

import com.appsflyer.analytics.dashboard.DashboardContract;
import com.appsflyer.analytics.dashboard.utils.DateRangeNavigation;
import com.appsflyer.analytics.data.ViewAppData;
import com.appsflyer.analytics.data.model.metrics.ServerTopic;
import com.appsflyer.analytics.data.source.AppsRepository;
import com.appsflyer.analytics.data.source.DashboardFiltersModel;
import com.appsflyer.analytics.data.source.TotangoModel;
import com.appsflyer.analytics.tracker.EventTracker;
import com.appsflyer.analytics.util.schedulers.SchedulerProvider;

import io.reactivex.Single;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;

/**
 * Account-overview delegate: the screen covers all the user's apps, and its events are reported as
 * account events.
 */
public class AccountDelegate implements DashboardContract.Delegate {
    private final AppsRepository appsRepository;
    private final TotangoModel totangoModel;
    private final SchedulerProvider schedulerProvider;
    private final EventTracker eventTracker;
    /**
     * Null until setView runs; the map in fetchScreenApps dereferences it, so an emission before
     * setView would throw a NullPointerException.
     */
    private DashboardContract.FiltersView view;

    @Inject
    AccountDelegate(AppsRepository appsRepository, TotangoModel totangoModel,
                    SchedulerProvider schedulerProvider, EventTracker eventTracker) {
        this.appsRepository = appsRepository;
        this.totangoModel = totangoModel;
        this.schedulerProvider = schedulerProvider;
        this.eventTracker = eventTracker;
    }

    /**
     * Nothing is prepared up front; each call does its own work on demand.
     */
    @Override
    public void init() {

    }

    @Override
    public void setView(DashboardContract.FiltersView view) {
        this.view = view;
    }

    /**
     * The selected app is ignored. A forbidden user, or one whose apps are all hidden, is told
     * permission is denied and gets no apps; a user without apps gets the empty view.
     */
    @Override
    public Single<List<ViewAppData>> fetchScreenApps(ViewAppData selectedApp) {
        return appsRepository.getMetadata()
                .compose(schedulerProvider.applySingleSchedulers())
                .map(metadata -> {
                    List<ViewAppData> apps = metadata.getApps();
                    // By operator precedence this reads forbidden OR (count above zero AND list
                    // empty). For example, appsCount 3 with an empty list means the user has apps
                    // but can see none, so the result is permission denied and an empty list. With
                    // appsCount 0 and an empty list the condition is false and control falls
                    // through to the empty-view branch.
                    if (metadata.getForbidden() || metadata.getAppsCount() > 0 && apps.isEmpty()) {
                        view.onPermissionDenied();
                        return Collections.<ViewAppData>emptyList();
                    }
                    // Only a non-forbidden user whose count is not above zero reaches this branch
                    // with an empty list; that empty list is still returned after the view is
                    // told.
                    if (apps.isEmpty()) {
                        view.showEmptyView();
                    }
                    return apps;
                });
    }

    /**
     * appIds is ignored and the filters come back unchanged, so the account overview keeps the
     * dates it already holds.
     */
    @Override
    public DashboardFiltersModel setDates(Collection<String> appIds, DashboardFiltersModel filters) {
        return filters;
    }

    /**
     * false marks this delegate as the account overview rather than the overview of a single app.
     */
    @Override
    public boolean isAppOverview() {
        return false;
    }

    @Override
    public void sendAccountDrillDown(Context context) {
        eventTracker.accountDrilldown(context);
    }

    @Override
    public void sendDateSelectionEvent(Context context, DateTime start, DateTime end) {
        eventTracker.accountDateSelectionEvent(context, start, end);
    }

    @Override
    public void sendShareEvent(Context context, ServerTopic kpi) {
        eventTracker.clickAccountShare(context, kpi);
    }

    @Override
    public void sendKpiSelectionEvent(Context context, ServerTopic kpi) {
        eventTracker.accountKpiSelection(context, kpi);
    }

    @Override
    public void sendDateNavigationEvent(Context context, DateRangeNavigation range) {
        eventTracker.changeAccountTimeFrameEvent(context, range);
    }

    /**
     * Opening the screen makes two separate notifications: the tracker event receives the
     * activity, and Totango is told asynchronously.
     */
    @Override
    public void sendScreenOpenEvent(Activity activity) {
        eventTracker.accountOverviewEnter(activity);
        totangoModel.sendAsyncAccountOverview();
    }
}
