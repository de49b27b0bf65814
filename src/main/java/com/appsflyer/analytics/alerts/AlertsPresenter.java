/*
 * Loads alerts, caches them, and hands the view the list left after the user's priority and app
 * filters and chosen sort order are applied. Each fetch maps the repository response into three
 * things: row items, an id-to-alert map for opening details, and the name-sorted apps offered in
 * the filter. It then pushes a view state and the filtered list. Filter changes reuse the cached
 * rows without refetching. Until setView and after onDestroy the view is a placeholder. onDestroy
 * saves the filters to AppSettings, and the constructor restores them from there.
 */
package com.appsflyer.analytics.alerts;

import android.support.annotation.StringRes;

import com.appsflyer.analytics.alerts.filter.AlertFilterModel;
import com.appsflyer.analytics.alerts.filter.AlertFilterMutableModel;
import com.appsflyer.analytics.alerts.filter.AlertSorting;
import com.appsflyer.analytics.data.ViewAppData;
import com.appsflyer.analytics.data.model.alerts.Alert;
import com.appsflyer.analytics.data.source.AppSettings;
import com.appsflyer.analytics.util.schedulers.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

class AlertsPresenter implements AlertContract.Presenter, AlertConverter.StringFetcher {

    /**
     * Placeholder view, so every method can call alertsView without null checks before setView and
     * after onDestroy.
     */
    private static final AlertContract.FakeView FAKE_VIEW = new AlertContract.FakeView();
    private static final String EMPTY_STRING = "";
    /**
     * Sorts ascending by the priority's numeric value. For values 1 and 3 it returns 1 - 3 = -2,
     * so the value-1 row comes first.
     */
    private static final Comparator<AlertsItem> priorityComparator = (p1, p2) ->
            p1.getAlertPriority().getValue() - p2.getAlertPriority().getValue();
    /**
     * Sorts by app name, ignoring case through lowercasing, so "Alpha" sorts before "beta" and
     * "Beta" ties with "beta".
     */
    private static final Comparator<AlertsItem> appComparator = (p1, p2) ->
            p1.getAppName().toLowerCase().compareTo(p2.getAppName().toLowerCase());
    // newest first
    private static final Comparator<AlertsItem> timeComparator = (p1, p2) -> {
        // The operands are swapped to get newest first. For times 100 and 200, t1 = 200 and t2 =
        // 100, so the result is 1 and the 200 row sorts first. Longs are compared rather than
        // subtracted, because a long difference cannot be returned as an int.
        long t1 = p2.getAlertTime();
        long t2 = p1.getAlertTime();
        return (t1 < t2) ? -1 : ((t1 == t2) ? 0 : 1);
    };
    private final AlertConverter alertConverter;
    private final SchedulerProvider schedulerProvider;
    private final CompositeDisposable disposables;
    private final AppSettings appSettings;
    /**
     * Mutable filter state seeded from saved settings. onFilter updates it in place, while init,
     * onFilterDrawerClosed and onDestroy pass it out wrapped in new AlertFilterModel objects.
     */
    private final AlertFilterMutableModel currentFilters;
    /**
     * Unfiltered rows from the latest mapped response. Every filter pass starts from this list, so
     * loosening a filter brings rows back without a refetch.
     */
    private final List<AlertsItem> currentAlerts;
    /**
     * Maps alert ids to full alerts. It is rebuilt by each fetch and read by onAlertSelected.
     */
    private final Map<String, AlertWrapper> alertMap;
    private AlertContract.View alertsView;
    private final AlertContract.Model model;

    @Inject
    AlertsPresenter(AppSettings appSettings, AlertContract.Model model, SchedulerProvider schedulerProvider,
                    AlertConverter alertConverter) {
        this.model = model;
        this.schedulerProvider = schedulerProvider;
        this.appSettings = appSettings;
        this.alertConverter = alertConverter;
        this.disposables = new CompositeDisposable();
        this.alertsView = FAKE_VIEW;
        this.currentFilters = new AlertFilterMutableModel(appSettings.getAlertSettings());
        this.currentAlerts = new ArrayList<>();
        this.alertMap = new HashMap<>();

        // Lets the converter ask this presenter for strings, which resolve through whichever view
        // is attached.
        alertConverter.setStringFetcher(this);
    }

    // an empty filter set matches everything
    private <T> boolean contains(Set<T> collection, T item) {
        return collection.isEmpty() || collection.contains(item);
    }

    private void fetchAlerts() {
        // Cancels a fetch still in flight, so an older response cannot land after a newer one.
        // clear leaves the container usable for the add below.
        disposables.clear();

        // The response is mapped on the main thread, where the filters and taps read both
        // collections.
        Disposable disposable = model.getAlertsData()
                .compose(schedulerProvider.applySingleSchedulers())
                .map(alertsData -> {
                    // Both caches are emptied before the response is classified, so an EMPTY or
                    // NOT_TRIGGERED response leaves no stale rows or details behind.
                    currentAlerts.clear();
                    alertMap.clear();
                    ViewState state;
                    List<ViewAppData> appsData = Collections.emptyList();
                    // isEmpty is checked first, so a response that is both empty and never
                    // triggered shows EMPTY. Only CONTENT converts alerts; the other states send
                    // an empty app list.
                    if (alertsData.isEmpty()) {
                        state = ViewState.EMPTY;
                    } else if (alertsData.isNeverTriggered()) {
                        state = ViewState.NOT_TRIGGERED;
                    } else {
                        state = ViewState.CONTENT;
                        List<Alert> alerts = alertsData.getAlerts();
                        List<AlertsItem> alertsItems = new ArrayList<>(alerts.size());
                        // A set, so several alerts from one app add that app once, by ViewAppData
                        // equality.
                        Set<ViewAppData> apps = new HashSet<>(alerts.size());
                        synchronized (alertMap) {
                            for (Alert alert : alerts) {
                                AlertWrapper wrapper = alertConverter
                                        .convert(alert);
                                AlertsItem alertsItem = wrapper.getAlertShort();
                                apps.add(alertsItem.getApp());
                                alertsItems.add(alertsItem);
                                // If two alerts share an id, the later one replaces the earlier in
                                // the map, while both rows stay in the list.
                                alertMap.put(wrapper.getAlertId(), wrapper);
                            }
                        }
                        currentAlerts.addAll(alertsItems);
                        appsData = new ArrayList<>(apps);
                        // Filter apps are sorted by name with case counted, unlike the
                        // case-insensitive APP sort of the rows.
                        Collections.sort(appsData, (d1, d2) -> d1.getAppName().compareTo(d2.getAppName()));
                    }
                    return new AlertState(state, appsData);
                })
                .subscribe(alertState -> {
                            // On success the view gets the state first, then the filter apps, then
                            // the spinner stop, then the rows filtered and sorted with the current
                            // filters.
                            alertsView.showState(alertState.getState());
                            alertsView.updateFilterApps(alertState.getFilterApps());
                            alertsView.showRefreshing(false);
                            alertsView.setItems(getFilteredAlerts());
                        },
                        e -> {
                            // Any error from the repository or the mapping ends here. The row list
                            // is emptied, so the screen never keeps rows from a failed fetch.
                            alertsView.showState(ViewState.ERROR);
                            alertsView.showRefreshing(false);
                            alertsView.setItems(Collections.emptyList());
                        });
        // Kept so that onDestroy and the next fetch can cancel it.
        disposables.add(disposable);
    }

    private List<AlertsItem> filter(Collection<AlertsItem> alerts) {
        // An item is kept only if both its priority and its app pass. For example, a priority
        // filter holding one priority plus an empty app filter keeps every alert of that priority
        // from any app.
        List<AlertsItem> filtered = new ArrayList<>(alerts.size());
        for (AlertsItem item : alerts) {
            if (contains(currentFilters.getPriority(), item.getAlertPriority()) &&
                    contains(currentFilters.getApp(), item.getApp())) {
                filtered.add(item);
            }
        }
        return filtered;
    }

    private Comparator<AlertsItem> getComparator(AlertSorting sorting) {
        // A sorting value that the switch does not handle falls through to the exception.
        switch (sorting) {
            case TIME:
                return timeComparator;
            case APP:
                return appComparator;
            case PRIORITY:
                return priorityComparator;
        }
        throw new IllegalStateException("unknown sorting " + sorting);
    }

    private List<AlertsItem> getFilteredAlerts() {
        // Filters into a new list, then sorts that list in place, so currentAlerts keeps its
        // fetched order.
        List<AlertsItem> filtered = filter(currentAlerts);
        sort(filtered);
        return filtered;
    }

    private List<AlertsItem> sort(List<AlertsItem> alertsToSort) {
        AlertSorting sorting = currentFilters.getSorting();
        Collections.sort(alertsToSort, getComparator(sorting));
        return alertsToSort;
    }

    @Override
    public String getViewString(@StringRes int resId) {
        // Delegates to the attached view, so strings resolve against the activity only between
        // setView and onDestroy.
        return alertsView.getViewString(resId);
    }

    @Override
    public void init() {
        // Shows the spinner and pushes the restored filters into the filter UI. It does not fetch;
        // the activity's onResume triggers that.
        alertsView.showRefreshing(true);
        alertsView.updateFilters(new AlertFilterModel(currentFilters));
    }

    @Override
    public void onAlertSelected(String alertId) {
        // Ids missing from the map are ignored, for example when a refetch dropped that alert
        // after the row was shown.
        AlertWrapper alert = alertMap.get(alertId);
        if (alert != null) {
            alertsView.openDetails(alert);
        }
    }

    @Override
    public void onDestroy() {
        // Detaches first so nothing reaches the destroyed activity, then persists the filters for
        // the next presenter to restore.
        alertsView = FAKE_VIEW;
        disposables.clear();
        appSettings.setAlertSettings(new AlertFilterModel(currentFilters));
    }

    @Override
    public void onFilter(AlertFilterModel newFilters) {
        // Only a real change re-filters, and it works on the cached rows with no fetch. Applying
        // identical filters leaves the list as it is.
        if (currentFilters.differ(newFilters)) {
            currentFilters.apply(newFilters);
            alertsView.setItems(getFilteredAlerts());
        }
    }

    @Override
    public void onFilterDrawerClosed() {
        // Resets the filter UI to the applied filters, discarding unapplied selections. The
        // activity calls this when the drawer starts opening.
        alertsView.updateFilters(new AlertFilterModel(currentFilters));
    }

    @Override
    public void onRefresh() {
        fetchAlerts();
    }

    @Override
    public void onResume() {
        fetchAlerts();
    }

    @Override
    public void setView(AlertContract.View view) {
        alertsView = view;

    }

    /**
     * Chooses which screen the activity shows. Every value except CONTENT hides the filter icon.
     */
    enum ViewState {
        CONTENT,
        EMPTY,
        ERROR,
        NOT_TRIGGERED
    }

    /**
     * Carries the chosen state and the filter apps from the mapping step to the subscriber.
     */
    static class AlertState {
        private final ViewState viewState;
        private final List<ViewAppData> filterApps;

        AlertState(ViewState viewState, List<ViewAppData> filterApps) {
            this.viewState = viewState;
            this.filterApps = filterApps;
        }

        List<ViewAppData> getFilterApps() {
            return filterApps;
        }

        ViewState getState() {
            return viewState;
        }
    }
}
