/*
 * Loads KPI data from the model and pushes it to the overview view. Each reload runs two Rx
 * requests on the scheduler provider's threads: one fetches the chart series for the selected
 * topic, and the other fetches totals for all KPIs and then the same totals for the previous
 * period, shown as deltas. Filter state lives in FilterHolder. Every subscription goes into
 * metricDisposables, which is cleared on each reload and on any error. The viewState bit flags
 * keep the share button hidden until both the chart and the deltas have loaded. Chart data is
 * cached in loadedKpis, so a filter change without a new app can redraw without fetching.
 */
package com.appsflyer.analytics.dashboard.overview;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.appsflyer.analytics.dashboard.ShareView;
import com.appsflyer.analytics.dashboard.chart.events.ChartEvent;
import com.appsflyer.analytics.dashboard.utils.DateRangeNavigation;
import com.appsflyer.analytics.data.ViewAppData;
import com.appsflyer.analytics.data.model.metrics.Filters;
import com.appsflyer.analytics.data.model.metrics.Groupings;
import com.appsflyer.analytics.data.model.metrics.ServerTopic;
import com.appsflyer.analytics.data.source.DashboardFiltersModel;
import com.appsflyer.analytics.util.ErrorHandler;
import com.appsflyer.analytics.util.OnDataLoadedListener;
import com.appsflyer.analytics.util.schedulers.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;

class DashboardOverviewPresenter implements OverviewContract.Presenter, ShareView.ContentModel.ShareMutator {

    private static final String TAG = "DashboardOverviewPresenter";

    /**
     * Bit flags kept in viewState: loading the chart sets 2 and loading the previous-period deltas
     * sets 4, so the share button shows only when viewState equals 6. updateMetrics resets it to
     * 0.
     */
    private static final int STATE_RESET = 0;
    private static final int STATE_CHART_LOADED = 1 << 1;
    private static final int STATE_TOP_LOADED = 1 << 2;
    /**
     * These app ids are used when the filters select no app. An empty ids array gives a
     * one-element list holding an empty string, not an empty set.
     */
    private final Collection<String> allAppIds;
    private final OverviewContract.View view;
    private final OverviewContract.Model model;
    /**
     * Holds every in-flight model request. Clearing it on reload or error cancels the whole batch,
     * so results from an older filter set are not delivered to the view.
     */
    private final CompositeDisposable metricDisposables;
    private final FilterHolder filterHolder;
    private final SchedulerProvider schedulerProvider;
    @NonNull
    private final ChartDetailsFactory chartDetailsFactory;
    @NonNull
    private final RgbColorsProvider colorsProvider;
    /**
     * Chart data per topic is merged by putAll after each chart load and is not removed here. This
     * lets onFiltersUpdated redraw an already fetched topic without a new request.
     */
    private Map<ServerTopic, KPI> loadedKpis;
    private int viewState;

    /**
     * Starts as a basic instance so that legend calls made before the first chart load have an
     * object to use. Each chart redraw replaces it with one from the factory.
     */
    private OverviewChartDetails overviewChartDetails = new BasicOverviewChartDetails();

    DashboardOverviewPresenter(OverviewContract.Model dashboardOverviewRepository,
                               OverviewContract.View dashboardOverviewView,
                               String[] ids,
                               SchedulerProvider schedulerProvider,
                               @NonNull ChartDetailsFactory chartDetailsFactory,
                               @NonNull RgbColorsProvider colorsProvider
    ) {
        this.chartDetailsFactory = chartDetailsFactory;
        this.colorsProvider = colorsProvider;
        DaggerOverviewComponent.builder()
                               .build()
                               .inject(this);

        this.view = dashboardOverviewView;

        allAppIds = ids.length > 0 ? new HashSet<>(Arrays.asList(ids)) : Collections.singletonList("");
        this.metricDisposables = new CompositeDisposable();
        this.filterHolder = new FilterHolder();
        this.viewState = STATE_RESET;
        this.model = dashboardOverviewRepository;
        this.schedulerProvider = schedulerProvider;

        loadedKpis = new HashMap<>();
    }

    /**
     * Maps the selected apps to their ids; the set collapses duplicate ids.
     */
    private Collection<String> getSelectedAppIds(Collection<ViewAppData> selectedApps) {
        Set<String> result = new HashSet<>(selectedApps.size());
        for (ViewAppData selectedApp : selectedApps) {
            result.add(selectedApp.getId());
        }
        return result;
    }

    /**
     * Shared failure path: it ends the loading indicator, then clears metricDisposables, which
     * also cancels the sibling request of the same reload, and then passes the error on. With
     * checkPermission true the permission-only handler is used and logMessage is ignored.
     */
    private void handleError(Throwable throwable, OnDataLoadedListener onDataLoadedListener, String logMessage, boolean checkPermission) {
        onDataLoadedListener.onLoadingFinish();
        metricDisposables.clear();
        if (checkPermission) {
            ErrorHandler.handlePermissionDenied(throwable, onDataLoadedListener);
        } else {
            ErrorHandler.handlePermissionDeniedWithError(throwable, onDataLoadedListener, logMessage);
        }
    }

    /**
     * Loads totals for all KPIs over the selected range and, once they arrive, the totals for the
     * range given by DateRangeNavigation.PREV. doOnSuccess runs before the subscriber's onSuccess,
     * so the previous-period request starts just before the current totals are displayed. Both
     * requests are added to metricDisposables.
     */
    private void updateKpiBarInfo(final Filters filters) {
        metricDisposables.add(model.getAllKpiInfo(filterHolder.startDate,
                                                  filterHolder.endDate,
                                                  filterHolder.excludeOrganic,
                                                  filterHolder.showOthers,
                                                  filters
                                      )
                                  .compose(schedulerProvider.applySingleSchedulers())
                                  .doOnSuccess(kpiInfos -> {
                                      //if success update previous
                                      final Pair<DateTime, DateTime> prevDates = DateRangeNavigation.PREV.from(filterHolder.startDate,
                                                                                                               filterHolder.endDate
                                      );
                                      metricDisposables.add(model.getAllKpiInfo(prevDates.first,
                                                                                prevDates.second,
                                                                                filterHolder.excludeOrganic,
                                                                                filterHolder.showOthers,
                                                                                filters
                                                                    )
                                                                .compose(schedulerProvider.applySingleSchedulers())
                                                                .subscribe(
                                                                        prevKpiInfos -> {
                                                                            // Iterates the previous-period topics and looks each
                                                                            // one up in the current-period map captured from the
                                                                            // outer lambda; each delta compares the current
                                                                            // total with the previous total.
                                                                            for (ServerTopic topic : prevKpiInfos.keySet()) {
                                                                                Delta delta = new Delta(kpiInfos.get(topic).getTotalValue(),
                                                                                                        prevKpiInfos.get(topic).getTotalValue()
                                                                                );
                                                                                view.showKpiDelta(topic, delta);
                                                                            }
                                                                            // Marks the KPI bar as loaded. Share turns on only
                                                                            // if the chart flag is already set, e.g. 2 | 4 = 6
                                                                            // equals the full mask.
                                                                            viewState |= STATE_TOP_LOADED;
                                                                            view.showShare(filterHolder.selectedTopic, (STATE_CHART_LOADED | STATE_TOP_LOADED) == viewState);
                                                                        },
                                                                        throwable -> handleError(
                                                                                throwable,
                                                                                view,
                                                                                "DashboardOverviewPresenter: Get metrics for prev period error",
                                                                                false
                                                                        )
                                                                )
                                      );
                                  })
                                  .subscribe(kpiInfos -> {
                                      //if success - display all kpi
                                      for (ServerTopic topic : kpiInfos.keySet()) {
                                          // Shows each KPI's total and currency as soon as the
                                          // current period loads; the deltas arrive later from the
                                          // nested request.
                                          view.showKpi(topic, kpiInfos.get(topic).getTotalValue(), kpiInfos.get(topic).getCurrency());
                                      }
                                  },
                                             throwable -> handleError(throwable,
                                                                      view,
                                                                      "DashboardOverviewPresenter: Get metrics error",
                                                                      false
                                             )
                          )
        );
    }

    /**
     * Fetches the chart series for the selected topic with the current groupings, caches it,
     * reports loading success and redraws through the no-argument overload.
     */
    private void updateKpiChartInfo(final Filters filters) {
        metricDisposables.add(model.getKpiInfo(filterHolder.selectedTopic,
                                               filterHolder.groupings,
                                               filterHolder.startDate,
                                               filterHolder.endDate,
                                               filterHolder.excludeOrganic,
                                               filterHolder.showOthers,
                                               filters
                                   )
                                   .compose(schedulerProvider.applySingleSchedulers())
                                   .subscribe(kpi -> {
                                       // The cache must be filled before the redraw, because the
                                       // redraw reads the selected topic's data from loadedKpis.
                                       loadedKpis.putAll(kpi);
                                       view.onLoadingFinish();
                                       view.onLoadingSuccess();
                                       updateKpiChartInfo();
                                   },
                                              throwable -> handleError(throwable,
                                                                       view,
                                                                       "DashboardOverviewPresenter: Get metrics error for" + filterHolder.selectedTopic,
                                                                       false
                                              )
                           )
        );
    }

    /**
     * Full reload: resets the share state, scrolls to the top, cancels pending requests, updates
     * the KPI strip, then starts the chart and bar requests with one shared Filters. With refresh
     * true the per-chart progress event is skipped.
     */
    private void updateMetrics(boolean refresh) {
        viewState = STATE_RESET;

        view.showShare(filterHolder.selectedTopic, false);
        view.scrollTop();

        // Clearing here drops any earlier filter set's requests before the new ones are added.
        metricDisposables.clear();
        view.selectKpi(filterHolder.selectedTopic);
        view.setKpis(new HashSet<>(filterHolder.kpis));
        if (!refresh) {
            view.startChartRefreshing();
        }
        view.showEmpty(false);
        // When no app is selected, all apps from the constructor ids are queried.
        final Filters filters = Filters.newInstance(filterHolder.selectedMediaSources,
                                                    filterHolder.selectedCountries,
                                                    filterHolder.selectedApps.size() == 0
                                                    ? allAppIds
                                                    : getSelectedAppIds(filterHolder.selectedApps)
        );

        updateKpiChartInfo(filters);

        updateKpiBarInfo(filters);
    }


    @Override
    public void checkPermissions() {
        // The BiConsumer also runs on success, with a null throwable. Only a failure goes to
        // handleError, which ends loading and cancels any metric request in flight.
        metricDisposables.add(model.checkPermissions(allAppIds)
                                   .compose(schedulerProvider.applySingleSchedulers())
                                   .subscribe((resultCode, throwable) -> {
                                       if (throwable != null) {
                                           handleError(throwable, view, "", true);
                                       }
                                   })
        );
    }

    @Override
    public void mutateShare(ShareView.ContentModel.Builder builder) {
        // Adds the legend of the current chart details to the content being shared.
        builder.setLegend(overviewChartDetails.getChartLegendItems());
    }

    @Override
    public void onChartDeselected() {
        view.updateLegend(overviewChartDetails.getChartLegendItems());
    }

    @Override
    public void onChartSelected(float x) {
        // Replaces the legend with the values at chart position x.
        view.updateLegend(overviewChartDetails.getChartLegendItems(x));
    }

    @Override
    public void onFiltersUpdated(DashboardFiltersModel dashboardFiltersModel, boolean newApp) {
        // A new app forces a full reload. Otherwise only the chart is rebuilt from cached data for
        // the current topic, which applies the new stacking and date range without a request. A
        // topic with no cached data leaves the view unchanged.
        filterHolder.update(dashboardFiltersModel);
        if (newApp) {
            updateMetrics(false);
        }
        else if (loadedKpis.containsKey(filterHolder.selectedTopic)) {
            updateKpiChartInfo();
        }
    }


    @Override
    public void onKpiSelected(ServerTopic topic) {
        // This topic stays in filterHolder until the next onFiltersUpdated overwrites it with the
        // filter model's selected topic.
        filterHolder.selectedTopic = topic;
        updateMetrics(false);
    }

    @Override
    public void refresh() {
        updateMetrics(true);
    }

    /**
     * Redraw from cache: the factory picks a details object for the topic and stacking mode, which
     * is then filled from loadedKpis and the date range. An empty chart shows the placeholder and
     * leaves the chart flag unset, so share stays hidden; otherwise the flag is set and the chart
     * is updated. The legend is set in both cases.
     */
    private void updateKpiChartInfo() {
        overviewChartDetails = chartDetailsFactory.getChartDetailsTransformer(filterHolder.selectedTopic, filterHolder.showStacked);
        overviewChartDetails.fillChartDetails(loadedKpis.get(filterHolder.selectedTopic), filterHolder.startDate, filterHolder.endDate, colorsProvider);

        final ChartEvent chartEvent = overviewChartDetails.getChartEvent();
        if (chartEvent.isEmpty()) {
            view.setEmptyChartType(chartEvent.getChartType());
            view.showEmpty(true);
        }
        else {
            viewState |= STATE_CHART_LOADED;
            view.showShare(filterHolder.selectedTopic, (STATE_CHART_LOADED | STATE_TOP_LOADED) == viewState);
            view.updateChart(chartEvent);
        }
        view.setLegend(overviewChartDetails.getChartLegendItems());
    }


    /**
     * Mutable copy of the last filter model. update clears and refills the same collections rather
     * than replacing them. Before the first update the topic is the default, and the dates and
     * groupings are null.
     */
    private static class FilterHolder {
        ServerTopic selectedTopic = ServerTopic.defaultSelected();
        Groupings groupings;
        Collection<ViewAppData> selectedApps;
        Collection<String> selectedMediaSources;
        Collection<String> selectedCountries;
        DateTime startDate;
        DateTime endDate;
        boolean excludeOrganic;
        boolean showOthers;
        boolean showStacked;
        Collection<ServerTopic> kpis;

        FilterHolder() {
            selectedMediaSources = new HashSet<>();
            selectedCountries = new HashSet<>();
            selectedApps = new HashSet<>();
            kpis = new HashSet<>();
        }

        void update(DashboardFiltersModel model) {
            groupings = model.getGroupings();

            selectedMediaSources.clear();
            selectedMediaSources.addAll(model.getSelectedMediaSources());

            selectedCountries.clear();
            selectedCountries.addAll(model.getSelectedCountries());

            selectedApps.clear();
            selectedApps.addAll(model.getSelectedApps());

            startDate = model.getStartDate();
            endDate = model.getEndDate();
            excludeOrganic = model.isExcludeOrganic();
            showOthers = model.isShowOthers();
            showStacked = model.isShowStacked();
            // This overwrites any topic chosen earlier through onKpiSelected.
            selectedTopic = model.getSelectedTopic();
            kpis.clear();
            kpis.addAll(model.getSelectedKpis());
        }
    }


}
