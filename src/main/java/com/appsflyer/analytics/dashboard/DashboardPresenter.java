/*
 * Presenter for a metrics dashboard that runs either for a single app or for an account, depending
 * on the delegate passed to setup. setup loads the filter settings for that mode, asks the
 * delegate for the screen's apps and then tells the view to build its content. init pushes the
 * filters to the view, renders dates, arrows, charts, media sources and apps, and subscribes to
 * date events. Filter, date and KPI changes each replace the filters model with a rebuilt copy and
 * refresh the view, and onDestroy writes the final model back to settings. setView, setup and init
 * must run in that order, since each later step reads state the earlier one fills.
 */
package com.appsflyer.analytics.dashboard;

import android.app.Activity;
import android.support.v4.util.Pair;

import com.appsflyer.analytics.dashboard.filter.DashboardFilterModel;
import com.appsflyer.analytics.dashboard.filter.DatePickerEvent;
import com.appsflyer.analytics.dashboard.overview.ChartDetailsFactory;
import com.appsflyer.analytics.dashboard.utils.DateRangeNavigation;
import com.appsflyer.analytics.data.ViewAppData;
import com.appsflyer.analytics.data.model.metrics.ServerTopic;
import com.appsflyer.analytics.data.source.AppSettings;
import com.appsflyer.analytics.data.source.DashboardFiltersModel;
import com.appsflyer.analytics.util.ErrorHandler;
import com.appsflyer.analytics.util.eventbus.EventBus;
import com.appsflyer.analytics.util.schedulers.SchedulerProvider;

import timber.log.Timber;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class DashboardPresenter implements DashboardContract.Presenter, DashboardContract.FiltersView {
    private static final String TAG = "DashboardPresenter";
    /**
     * Ids of the apps currently shown; fetchApps refills it, and it is sent to the model for media
     * sources and to the view through getAppIds.
     */
    private final Set<String> allAppIds = new HashSet<>();
    /**
     * Holds the same apps as allAppIds, kept sorted by name for the filter list.
     */
    private final List<ViewAppData> allFilterApps = new ArrayList<>();
    /**
     * Lookup from legend id to app, shared with the chart details factory; fetchApps adds or
     * overwrites entries, and this class never removes any.
     */
    private final Map<String, ViewAppData> legendIdToApp = new HashMap<>();
    private final AppSettings appSettings;
    private final DashboardContract.Model model;
    private final SchedulerProvider schedulerProvider;
    private final DateTime todayDate;
    /**
     * Starts as an empty disposable so onDestroy can dispose it even when init skipped
     * subscribing.
     */
    private Disposable onDateRangeSelectedDisposable = Disposables.empty();
    /**
     * Starts as an empty disposable for the same reason as the one above.
     */
    private Disposable updateDateDisposable = Disposables.empty();
    private EventBus eventBus;
    /**
     * Holds only the latest media source request, because fetchAllMs clears it before adding a new
     * one.
     */
    private CompositeDisposable loadDisposables = new CompositeDisposable();
    private CompositeDisposable appsDisposables = new CompositeDisposable();
    private DashboardFiltersModel dashboardFiltersModel;
    private DashboardContract.View view;
    /**
     * Set at the end of init; until then onScreenOpen does not refetch apps and
     * onFilterDrawerClosed does not refresh filters.
     */
    private boolean wasInit;
    /**
     * True for the single-app dashboard and false for account overview; it decides which settings
     * slot onDestroy writes and whether legend clicks drill down.
     */
    private boolean appOverview = true;
    private DashboardContract.Delegate delegate;
    private ViewAppData currentApp;
    /**
     * Built over legendIdToApp, so it sees apps added later; setup swaps in a factory over an
     * empty map when inDashboard is true.
     */
    private ChartDetailsFactory chartDetailsFactory = new ChartDetailsFactory(legendIdToApp);

    @Inject
    DashboardPresenter(AppSettings appSettings, DashboardContract.Model model,
                       SchedulerProvider schedulerProvider, EventBus eventBus) {
        this.model = model;
        this.appSettings = appSettings;
        this.schedulerProvider = schedulerProvider;
        this.eventBus = eventBus;
        allAppIds.add("");
        // latest time of today, so that a date at 00:00:00 today still counts as before it
        todayDate = new DateTime().withTime(23, 59, 59, 59);
    }

    private void fetchAllMs() {
        // Cancels a request still in flight, so an older reply for a previous range cannot
        // overwrite the newer list.
        loadDisposables.clear();
        loadDisposables.add(
                model.getMediaSources(allAppIds, dashboardFiltersModel.getStartDate(),
                        dashboardFiltersModel.getEndDate())
                        .compose(schedulerProvider.applySingleSchedulers())
                        .subscribe(allMS -> {
                            // An empty reply shows an empty list, without merging in the selected
                            // sources.
                            if (allMS.isEmpty()) {
                                view.updateMs(Collections.emptyList());
                                return;
                            }
                            // The set drops duplicates, "Others" is removed, and selected sources
                            // are added back so a selection still appears when the new range has
                            // no data for it. Example: reply [b, Others, A] with selected [c]
                            // becomes [A, b, c] after the case-insensitive sort.
                            Set<String> sources = new HashSet<>(allMS);
                            sources.remove("Others");
                            sources.addAll(dashboardFiltersModel.getSelectedMediaSources());
                            List<String> result = new ArrayList<>(sources);
                            Collections.sort(result, String::compareToIgnoreCase);
                            view.updateMs(result);
                        }, e -> Timber.e(e, TAG + ": Get metrics error " + allAppIds))
        );
    }

    private Single<Boolean> fetchApps(ViewAppData currentApp) {
        // The snapshot is taken before clearing, so the reply can be compared with the previous
        // ids.
        Set<String> oldAppIds = new HashSet<>(allAppIds);
        // Both lists are cleared when fetchApps is called, before the delegate replies, so they
        // stay empty until then.
        allAppIds.clear();
        allFilterApps.clear();
        return delegate.fetchScreenApps(currentApp)
                .flatMap(appsModel -> {
                    if (appsModel.size() > 0) {
                        for (ViewAppData app : appsModel) {
                            String legendId = app.getId();
                            allAppIds.add(legendId);
                            allFilterApps.add(app);
                            legendIdToApp.put(legendId, app);
                        }
                        Collections.sort(allFilterApps,
                                (a, b) -> a.getAppName().compareToIgnoreCase(b.getAppName()));
                    }
                    // True when the id set changed, including the change from some apps to none.
                    boolean differs = !allAppIds.equals(oldAppIds);
                    // The delegate returns a filters model for the new ids that replaces the
                    // current one, and callers use it after this Single emits.
                    dashboardFiltersModel = delegate.setDates(allAppIds, dashboardFiltersModel);
                    return Single.just(differs);
                });
    }

    /**
     * Drops the time of day and compares the result with todayDate, so any moment today or earlier
     * gives true and any moment tomorrow gives false. Example: today at 18:00 becomes today 00:00,
     * which is before today 23:59:59.
     */
    private boolean isBeforeNow(DateTime date) {
        return date
                //remove time from date
                .withTime(0, 0, 0, 0)
                .isBefore(todayDate);
    }

    private void updateApps() {
        view.updateApps(allFilterApps);
    }

    /**
     * Full refresh used after init, after date changes and after app changes; it also refetches
     * media sources for the current dates and app ids.
     */
    private void updateView() {
        view.updateDateFilter(
                dashboardFiltersModel.getStartDate(),
                dashboardFiltersModel.getEndDate()
        );
        requestNextArrowsVisibility();
        view.updateCurrentView(dashboardFiltersModel, true);
        fetchAllMs();
        updateApps();
    }

    @Override
    public String[] getAppIds() {
        // Copies the set in HashSet iteration order, which has no meaning.
        String[] ids = new String[allAppIds.size()];
        int i = 0;
        for (String appId : allAppIds) {
            ids[i++] = appId;
        }
        return ids;
    }

    @Override
    public ChartDetailsFactory getChartDetailsFactory() {
        return chartDetailsFactory;
    }

    @Override
    public DateTime getMaxDate() {
        // Fixed when the presenter is built and not recomputed afterward.
        return todayDate;
    }

    @Override
    public Pair<DateTime, DateTime> getSelectedDates() {
        return new Pair<>(dashboardFiltersModel.getStartDate(), dashboardFiltersModel.getEndDate());
    }

    @Override
    public void init() {
        // Filters are pushed even when there are no apps; the rest of the rendering and the event
        // subscriptions need at least one app id.
        view.updateFilters(
                new DashboardFilterModel(
                        dashboardFiltersModel.isExcludeOrganic(),
                        dashboardFiltersModel.isShowOthers(),
                        dashboardFiltersModel.getGroupings(),
                        dashboardFiltersModel.getSelectedApps(),
                        dashboardFiltersModel.getSelectedMediaSources(),
                        dashboardFiltersModel.getSelectedCountries(),
                        dashboardFiltersModel.getSelectedKpis(),
                        dashboardFiltersModel.isShowStacked()));
        if (!allAppIds.isEmpty()) {
            updateView();
            // A picker selection sends the selection event, applies the range through the same
            // checks as arrow navigation, then closes the picker.
            onDateRangeSelectedDisposable = eventBus.getOnDateRangeSelected()
                    .subscribe(event -> {
                        delegate.sendDateSelectionEvent(view.getViewContext(), event.getStartDate(), event.getEndDate());
                        onDateRangeSelected(event.getStartDate(), event.getEndDate());
                        view.closeDatePicker();
                    }, e -> Timber.e(e, "Fail to get on date range defaultSelected event"));
            // Update-date events only redraw the date label and do not change the filters model.
            updateDateDisposable = eventBus.getUpdateDate()
                    .subscribe(updateDateEvent -> view.updateDateFilter(updateDateEvent.getStartDate(), updateDateEvent.getEndDate()),
                            e -> Timber.e(e, "Fail to get update date event"));
        }
        wasInit = true;
    }

    @Override
    public void mutateShare(ShareView.ContentModel.Builder contentModelBuilder) {
        contentModelBuilder.setAppOverview(appOverview);
        contentModelBuilder.setDate(dashboardFiltersModel.getStartDate(), dashboardFiltersModel.getEndDate());
        contentModelBuilder.setFilters(
                dashboardFiltersModel.isExcludeOrganic(),
                dashboardFiltersModel.isShowOthers(),
                dashboardFiltersModel.getSelectedMediaSources(),
                dashboardFiltersModel.getSelectedCountries(),
                dashboardFiltersModel.getSelectedApps()
        );
    }

    @Override
    public void onDateRangeSelected(DateTime startDate, DateTime endDate) {
        // Widens the range to whole days, with the start at 00:00 and the end at 23:59:59.
        // Example: picking the same day for both ends passes, because 00:00 is before 23:59:59.
        startDate = startDate.withTimeAtStartOfDay();
        endDate = endDate.withTime(23, 59, 59, 59);
        // The range is rejected when the end day is after today or the start is not before the
        // end; a rejected range changes nothing and raises no error.
        if (isBeforeNow(endDate) && startDate.isBefore(endDate)) {
            // An identical range skips both the broadcast and the refresh.
            if (dashboardFiltersModel.dateDiffersFrom(startDate, endDate)) {
                // Other listeners hear the new range before the model is replaced and the view is
                // redrawn.
                eventBus.sendOnDateRangeUpdated(new DatePickerEvent(startDate, endDate));
                dashboardFiltersModel = dashboardFiltersModel.newBuilder()
                        .dates(startDate, endDate)
                        .build();
                updateView();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Subscriptions and pending requests are cancelled before saving, so none of their
        // callbacks run after destroy.
        onDateRangeSelectedDisposable.dispose();
        updateDateDisposable.dispose();
        loadDisposables.clear();
        appsDisposables.clear();
        // The filters are saved to the slot for the current mode, so the app and account screens
        // keep separate settings.
        if (appOverview) {
            appSettings.setDashboardOverviewSettings(dashboardFiltersModel);
        } else {
            appSettings.setAccountOverviewSettings(dashboardFiltersModel);
        }
    }

    @Override
    public void onFilterDrawerClosed() {
        if (wasInit) {
            view.updateFilters(new DashboardFilterModel(dashboardFiltersModel));
        }
    }

    @Override
    public void onFilterUpdated(DashboardFilterModel filterModel) {
        // Copies every filter field onto the current model, keeping its dates and topic.
        DashboardFiltersModel newModel = dashboardFiltersModel.newBuilder()
                .groupings(filterModel.getGrouping())
                .selectedApps(filterModel.getSelectedApps())
                .selectedMS(filterModel.getMs())
                .selectedCountries(filterModel.getGeo())
                .excludeOrganic(filterModel.getExcludeOrganic())
                .showOthers(filterModel.getShowOthers())
                .showStacked(filterModel.getShowStacked())
                .kpis(filterModel.getKpi())
                .build();
        if (!dashboardFiltersModel.equals(newModel)) {
            // Media sources are refetched only when their selection changed, since fetchAllMs
            // merges the selection into the list.
            if (dashboardFiltersModel.selectedMSDiffersFrom(filterModel.getMs())) {
                fetchAllMs();
            }
            dashboardFiltersModel = newModel;
            view.updateCurrentView(newModel, true);
        } else if (dashboardFiltersModel.isShowStacked() != filterModel.getShowStacked()) {
            // Reached when equals reports no change but the stacked flag differs; the view is then
            // refreshed with false instead of true.
            dashboardFiltersModel = newModel;
            view.updateCurrentView(newModel, false);
        }
    }

    @Override
    public void onKPISelected(ServerTopic topic) {
        delegate.sendKpiSelectionEvent(view.getViewContext(), topic);
        // Stores the topic without refreshing the view; sharing, legend drill-down and the saved
        // settings read it later.
        dashboardFiltersModel = dashboardFiltersModel.newBuilder()
                .setSelectedTopic(topic)
                .build();
    }

    @Override
    public void onLegendItemClick(String appId) {
        // Legend clicks act only in account overview and are ignored in the app dashboard.
        if (!appOverview) {
            ViewAppData app = legendIdToApp.get(appId);
            if (delegate == null) {
                Timber.d("Null delegate on legend item click " + appId);
            } else {
                delegate.sendAccountDrillDown(view.getViewContext());
            }
            if (app == null) {
                Timber.d("Null app on legend item click " + appId);
            } else {
                // Starts from the stored app dashboard settings, carries over the current dates
                // and KPI, and saves the result before opening that app's dashboard.
                DashboardFiltersModel appFiltersModel = appSettings.getDashboardOverviewSettings()
                        .newBuilder()
                        .dates(dashboardFiltersModel.getStartDate(), dashboardFiltersModel.getEndDate())
                        .setSelectedTopic(dashboardFiltersModel.getSelectedTopic())
                        .build();
                appSettings.setDashboardOverviewSettings(appFiltersModel);
                view.openDashboard(app);
            }
        }
    }

    @Override
    public void onPermissionDenied() {
        view.onPermissionDenied();
    }

    @Override
    public void onScreenOpen(Activity activity) {
        // The open event is sent every time, but apps are refetched only after init.
        delegate.sendScreenOpenEvent(activity);
        if (wasInit) {
            appsDisposables.add(fetchApps(currentApp)
                    .subscribe(differs -> {
                        // The view is rebuilt only when the app id set changed; the charts get the
                        // new ids and factory, and a full refresh follows unless no apps remain.
                        if (differs) {
                            view.updateOverviewPresenter(getAppIds(), getChartDetailsFactory());
                            if (!allAppIds.isEmpty()) {
                                updateView();
                            }
                        }
                    }, e -> ErrorHandler.handlePermissionDeniedWithError(e, view, "Get Apps Info error")));
        }
    }

    @Override
    public void requestNextArrowsVisibility() {
        // The next arrow shows only when the following range would end today or earlier, as
        // decided by isBeforeNow.
        view.showNextRangeNavigation(isBeforeNow(dashboardFiltersModel.getNextEndDate()));
    }

    @Override
    public void setup(ViewAppData appData, DashboardContract.Delegate delegate, boolean inDashboard) {
        // The mode comes from the delegate, and the delegate gets this presenter as its filters
        // view before the field stores it.
        appOverview = delegate.isAppOverview();
        if (inDashboard) {
            // In the dashboard the factory gets an empty map instead of the legend lookup.
            chartDetailsFactory = new ChartDetailsFactory(Collections.emptyMap());
        }
        delegate.setView(this);
        // Must be stored before fetchApps runs, because fetchApps reads this field.
        this.delegate = delegate;
        // Picks the same settings slot that onDestroy later writes back.
        dashboardFiltersModel = inDashboard ? appSettings.getDashboardOverviewSettings() : appSettings.getAccountOverviewSettings();
        currentApp = appData;
        // initContent runs after any successful fetch, whether or not the ids changed; errors go
        // to the permission error handler.
        appsDisposables.add(fetchApps(currentApp).subscribe(differs -> view.initContent(),
                e -> {
                    ErrorHandler.handlePermissionDeniedWithError(e, view, "Get Account Info error");
                }));
    }

    @Override
    public void shareEvent() {
        delegate.sendShareEvent(view.getViewContext(), dashboardFiltersModel.getSelectedTopic());
    }

    @Override
    public void showEmptyView() {
        view.showEmpty();
    }

    @Override
    public void setView(DashboardContract.View view) {
        this.view = view;
    }

    @Override
    public void onDateRangeSelected(DateRangeNavigation dateRangeSelected) {
        delegate.sendDateNavigationEvent(view.getViewContext(), dateRangeSelected);
        // The enum shifts the current range, and the result passes through the same day widening
        // and checks as a picker selection.
        Pair<DateTime, DateTime> nextDates = dateRangeSelected.from(dashboardFiltersModel.getStartDate(), dashboardFiltersModel.getEndDate());
        onDateRangeSelected(nextDates.first, nextDates.second);
    }
}
