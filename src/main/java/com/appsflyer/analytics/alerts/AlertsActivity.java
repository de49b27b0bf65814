/*
 * Hosts the live-alerts screen. It builds a Dagger component on top of the application's
 * AppComponent and injects itself. It then wires the row list, the filter drawer and
 * pull-to-refresh to the injected AlertsPresenter. User actions (row taps, applied filters,
 * refresh) flow to the presenter, and the presenter answers through the AlertContract.View methods
 * here: showState, setItems, showRefreshing and the two filter updates. Injection must finish
 * before any injected field is read. presenter.setView must also run before presenter.init, so
 * that init reaches this activity rather than the presenter's placeholder view.
 */
package com.appsflyer.analytics.alerts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.appsflyer.analytics.AppsFlyerApplication;
import com.appsflyer.analytics.R;
import com.appsflyer.analytics.alerts.details.AlertDetailsActivity;
import com.appsflyer.analytics.alerts.filter.AlertFilterModel;
import com.appsflyer.analytics.alerts.filter.AlertFilterView;
import com.appsflyer.analytics.data.ViewAppData;
import com.appsflyer.analytics.drawer.DrawerActivity;
import com.appsflyer.analytics.tracker.EventTracker;
import com.appsflyer.analytics.util.eventbus.NavigationHelper;
import com.appsflyer.analytics.util.views.EmptyView;
import com.appsflyer.analytics.util.views.FilterImageView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class AlertsActivity extends DrawerActivity implements AlertContract.View {

    private AlertsComponent alertsComponent;
    private SwipeRefreshLayout swipeV;
    private EmptyView emptyV;
    private FilterImageView filterIV;
    private AlertsAdapter alertsAdapter;
    private AlertFilterView filterView;
    @Inject
    AlertsPresenter presenter;
    @Inject
    EventTracker eventTracker;
    @Inject
    NavigationHelper navigationHelper;

    /**
     * Reduces the chosen filter apps to package names for the analytics event. Several entries
     * with one package collapse into one in the HashSet, and an empty selection gives an empty
     * set.
     */
    private Set<String> getAppPackages(Set<ViewAppData> viewAppData) {
        Set<String> result = new HashSet<>();

        for (ViewAppData data : viewAppData)
            result.add(data.getPackageName());

        return result;
    }

    @NonNull
    public static Intent getOpenIntent(Context context) {
        // The intent carries no extras, so the presenter starts from the filter settings it
        // restores from AppSettings.
        return new Intent(context, AlertsActivity.class);
    }

    private void onFilterMenuClosed() {
        // The filter menu is the END-side drawer, so closing the menu means closing that drawer.
        drawerLayout.closeDrawer(Gravity.END);
    }

    @Override
    public String getViewString(@StringRes int resId) {
        try {
            return getString(resId);
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_alerts);

        // The cast requires the Application to be an AppsFlyerApplication. The inject call that
        // follows fills presenter, eventTracker, navigationHelper and the inherited drawer fields
        // before any of them is used below.
        alertsComponent = DaggerAlertsComponent.builder()
                .appComponent(((AppsFlyerApplication) getApplication()).getAppComponent())
                .build();

        alertsComponent.inject(this);

        navigationHelper.setupBackPress(this, R.string.action_live_alerts);

        swipeV = findViewById(R.id.alert_refresh);
        emptyV = findViewById(R.id.alert_empty);
        filterIV = findViewById(R.id.alert_filter);
        filterView = findViewById(R.id.alerts_filter_drawer);
        RecyclerView alertRV = findViewById(R.id.alert_recyclerview);

        alertsAdapter = new AlertsAdapter();
        // The listener must be set before the adapter creates any row, because each row holder
        // keeps the listener it was created with. Taps send the alert id to the presenter, which
        // looks up the full alert and calls openDetails.
        alertsAdapter.setSelectedListener(presenter::onAlertSelected);
        alertRV.setLayoutManager(new LinearLayoutManager(this));
        alertRV.setAdapter(alertsAdapter);

        filterIV.setOnClickListener(v -> drawerLayout.openDrawer(Gravity.END));
        filterView.setOnResetFilterListener(filterIV::setReset);
        // Applying filters does three things in order: it logs the chosen priority, app packages
        // and sorting; it lets the presenter re-filter its cached alerts; and it closes the
        // drawer.
        filterView.setOnFilterListener(applyModel -> {
            eventTracker.alertFilters(this, applyModel.getPriority(), getAppPackages(applyModel.getApp()),
                    applyModel.getSorting());
            presenter.onFilter(applyModel);
            onFilterMenuClosed();
        });

        drawerPresenter.setView(this);
        setupDrawer(true);

        presenter.setView(this);
        presenter.init();

        // Each pull starts a new fetch, and the presenter turns the spinner off when that fetch
        // succeeds or fails.
        swipeV.setOnRefreshListener(() -> presenter.onRefresh());
    }

    @Override
    protected void onDestroy() {
        alertsComponent = null;

        // The presenter detaches this view, cancels any pending fetch and saves the current
        // filters, so later callbacks no longer reach this activity.
        presenter.onDestroy();

        super.onDestroy();
    }

    @Override
    protected void onDrawerStateOpening() {
        // As the drawer opens, the presenter pushes its applied filters back into the filter view.
        // Selections changed earlier but never applied are therefore reset, and the filter view
        // returns to its main screen.
        presenter.onFilterDrawerClosed();
        filterView.openMainScreen();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume logs an entry event and refetches, so the list reloads after returning from
        // the details screen. The first load also happens here rather than in onCreate.
        eventTracker.alertsEnter(this);

        presenter.onResume();
    }

    @Override
    public void openDetails(AlertWrapper alert) {
        AlertDetailsActivity.startActivity(this, alert);
    }

    @Override
    public void setItems(List<AlertsItem> items) {
        alertsAdapter.setItems(items);
    }

    @Override
    public void showRefreshing(boolean show) {
        swipeV.setRefreshing(show);
    }

    @Override
    public void showState(AlertsPresenter.ViewState state) {
        // The filter icon shows only with CONTENT. Every other state hides it and shows the empty
        // view with a message matching that state.
        switch (state) {
            case NOT_TRIGGERED:
                filterIV.setVisibility(View.GONE);
                emptyV.showEmptyAlertsOk();
                emptyV.setVisibility(View.VISIBLE);
                break;
            case EMPTY:
                filterIV.setVisibility(View.GONE);
                emptyV.showEmptyAlerts();
                emptyV.setVisibility(View.VISIBLE);
                break;
            case ERROR:
                filterIV.setVisibility(View.GONE);
                emptyV.showError();
                emptyV.setVisibility(View.VISIBLE);
                break;
            case CONTENT:
                filterIV.setVisibility(View.VISIBLE);
                emptyV.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void updateFilterApps(List<ViewAppData> apps) {
        filterView.setApps(apps);
    }

    @Override
    public void updateFilters(AlertFilterModel model) {
        filterView.setSelectedItems(model);
    }

    @Override
    public int getMenuRes() {
        return R.id.action_alerts;
    }
}
