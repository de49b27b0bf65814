/*
 * Groups the three roles of the alerts list screen as nested interfaces, so the presenter, model
 * and view are written against these contracts. The model supplies the alerts data as a Single.
 * The presenter receives lifecycle, refresh, filter and selection calls and drives the view.
 * Because Presenter extends BasePresenter, it receives its View through setView before init.
 * FakeView fills the View role with no-op methods.
 */
package com.appsflyer.analytics.alerts;

import android.support.annotation.StringRes;

import com.appsflyer.analytics.BasePresenter;
import com.appsflyer.analytics.alerts.filter.AlertFilterModel;
import com.appsflyer.analytics.data.ViewAppData;
import com.appsflyer.analytics.data.model.alerts.AlertsData;

import io.reactivex.Single;

import java.util.List;

/**
 * The alerts list screen: its data source, presenter and view.
 */
final class AlertContract {

    public interface Model {
        Single<AlertsData> getAlertsData();
    }

    /**
     * onDestroy and onResume mirror the screen's lifecycle; the other methods respond to user
     * actions.
     */
    public interface Presenter extends BasePresenter<View> {
        void onAlertSelected(String alertId);
        void onDestroy();
        void onFilter(AlertFilterModel newFilters);
        void onFilterDrawerClosed();
        void onRefresh();
        void onResume();
    }

    public interface View {
        /**
         * Has the same signature as AlertConverter.StringFetcher, so a view can provide the
         * converter's labels.
         */
        String getViewString(@StringRes int resId);
        void openDetails(AlertWrapper alert);
        void setItems(List<AlertsItem> items);
        void showRefreshing(boolean show);
        void showState(AlertsPresenter.ViewState state);
        void updateFilterApps(List<ViewAppData> apps);
        void updateFilters(AlertFilterModel model);
    }

    /**
     * A view that does nothing and gives empty strings, for the presenter while no screen is set.
     */
    static class FakeView implements View {
        @Override public String getViewString(int resId) { return ""; }
        @Override public void openDetails(AlertWrapper alert) { }
        @Override public void setItems(List<AlertsItem> items) { }
        @Override public void showRefreshing(boolean show) { }
        @Override public void showState(AlertsPresenter.ViewState state) { }
        @Override public void updateFilterApps(List<ViewAppData> apps) { }
        @Override public void updateFilters(AlertFilterModel model) { }
    }
}
