/*
 * Groups the interfaces through which the dashboard's presenter, screen, per-mode delegate, filter
 * view and media-source model talk. The activity implements View and calls Presenter. The
 * presenter receives a Delegate in setup, and the delegate differs between app mode and account
 * mode.
 */
package com.appsflyer.analytics.dashboard;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.Pair;

import com.appsflyer.analytics.BasePresenter;
import com.appsflyer.analytics.dashboard.filter.DashboardFilterModel;
import com.appsflyer.analytics.dashboard.overview.ChartDetailsFactory;
import com.appsflyer.analytics.dashboard.utils.DateRangeNavigation;
import com.appsflyer.analytics.data.ViewAppData;
import com.appsflyer.analytics.data.model.metrics.ServerTopic;
import com.appsflyer.analytics.data.source.DashboardFiltersModel;
import com.appsflyer.analytics.util.OnDataLoadedListener;

import io.reactivex.Single;

import java.util.Collection;
import java.util.List;

import org.joda.time.DateTime;

public final class DashboardContract {

    /**
     * Package-private, like View; the presenter is also a share mutator, so it can add its own
     * content to a share.
     */
    interface Presenter extends BasePresenter<View>, ShareView.ContentModel.ShareMutator {
        void onDestroy();
        void setup(ViewAppData app, Delegate delegate, boolean isAppOverview);
        void onKPISelected(ServerTopic topic);
        /**
         * Offers two ways to change the range: explicit start and end dates, or a navigation step
         * from the app bar.
         */
        void onDateRangeSelected(DateTime startDate, DateTime endDate);
        void onDateRangeSelected(DateRangeNavigation navigation);
        String[] getAppIds();
        ChartDetailsFactory getChartDetailsFactory();
        Pair<DateTime, DateTime> getSelectedDates();
        DateTime getMaxDate();
        void onFilterUpdated(DashboardFilterModel model);

        void onFilterDrawerClosed();

        void shareEvent();

        void onLegendItemClick(String appId);

        void onScreenOpen(Activity activity);

        void requestNextArrowsVisibility();
    }

    interface View extends OnDataLoadedListener {
        void showEmpty();

        void updateApps(List<ViewAppData> apps);

        void updateCurrentView(DashboardFiltersModel model, boolean isDateChanged);

        void updateDateFilter(DateTime startDate, DateTime endDate);

        void updateOverviewPresenter(String[] appIds, ChartDetailsFactory chartDetailsFactory);

        void closeDatePicker();

        void showNextRangeNavigation(boolean show);

        /**
         * Starts the asynchronous second stage of screen setup.
         */
        void initContent();

        Context getViewContext();

        void updateFilters(DashboardFilterModel model);

        void updateMs(List<String> mediaSource);

        void openDashboard(ViewAppData selectedApp);
    }

    /**
     * Public and typed on FiltersView, with one implementation per mode supplying the app list,
     * date handling and analytics events.
     */
    public interface Delegate extends BasePresenter<FiltersView> {

        /**
         * Delivers the screen's apps as a Single, given the selected app.
         */
        Single<List<ViewAppData>> fetchScreenApps(ViewAppData selectedApp);

        DashboardFiltersModel setDates(Collection<String> appIds, DashboardFiltersModel filters);

        boolean isAppOverview();

        void sendAccountDrillDown(Context context);

        void sendDateSelectionEvent(Context context, DateTime start, DateTime end);

        void sendShareEvent(Context context, ServerTopic kpi);

        void sendKpiSelectionEvent(Context context, ServerTopic kpi);

        void sendDateNavigationEvent(Context context, DateRangeNavigation range);

        void sendScreenOpenEvent(Activity activity);
    }

    public interface FiltersView {
        void showEmptyView();

        void onPermissionDenied();
    }

    /**
     * Looks up media sources for the given apps within a date range, delivered asynchronously as a
     * Single.
     */
    interface Model {
        Single<Collection<String>> getMediaSources(Collection<String> aggregatedAppIds, DateTime startDate, DateTime endDate);
    }
}
