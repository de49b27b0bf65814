/*
 * Hosts the dashboard screen in one of two modes, a single-app overview or an account-wide
 * overview, chosen from an intent flag in onCreate. That flag selects which of two injected sets
 * of model, delegate and colour provider is used. It also drives the title, theme, legend layout,
 * back icon and filter type. Setup runs in two stages: onCreate injects dependencies, binds views
 * and calls presenter.setup, then initContent inflates the overview asynchronously and wires
 * listeners before presenter.init. After that the presenter drives the screen through the View
 * callbacks, and user actions on the app bar, filter drawer, chart and refresh gesture are
 * forwarded back to it.
 */
package com.appsflyer.analytics.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.util.Pair;
import android.support.v4.view.AsyncLayoutInflater;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.appsflyer.analytics.AppsFlyerApplication;
import com.appsflyer.analytics.R;
import com.appsflyer.analytics.account.AccountMC;
import com.appsflyer.analytics.apps.filter.Platform;
import com.appsflyer.analytics.dashboard.filter.DashboardFilterDrawerView;
import com.appsflyer.analytics.dashboard.filter.DashboardFilterModel;
import com.appsflyer.analytics.dashboard.filter.DatePickerLayout;
import com.appsflyer.analytics.dashboard.filter.FilterMainType;
import com.appsflyer.analytics.dashboard.metric_converter.DashboardMC;
import com.appsflyer.analytics.dashboard.overview.ChartDetailsFactory;
import com.appsflyer.analytics.dashboard.overview.DashboardOverviewView;
import com.appsflyer.analytics.dashboard.overview.OverviewContract;
import com.appsflyer.analytics.dashboard.overview.RgbColorsProvider;
import com.appsflyer.analytics.dashboard.utils.DateRangeNavigation;
import com.appsflyer.analytics.dashboard.utils.StringProvider;
import com.appsflyer.analytics.data.ViewAppData;
import com.appsflyer.analytics.data.source.AppsRepository;
import com.appsflyer.analytics.data.source.DashboardFiltersModel;
import com.appsflyer.analytics.drawer.DrawerActivity;
import com.appsflyer.analytics.util.schedulers.SchedulerProvider;
import com.appsflyer.analytics.util.views.EmptyView;

import timber.log.Timber;

import java.util.List;

import javax.inject.Inject;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.joda.time.DateTime;

public class DashboardActivity extends DrawerActivity implements DashboardContract.View, ShareView.ContentModel.ShareMutator {

    /**
     * Intent extra keys that getOpenIntent writes and onCreate reads back.
     */
    private static final String APP_OVERVIEW_KEY = "app_overview_key";
    private static final String SELECTED_APP_KEY = "account_apps_key";
    private static final String EMPTY_STR = "";

    /**
     * These fields are not private so the member injector in this package can assign them
     * directly, and all of them are null until inject runs in onCreate.
     */
    @Inject
    DashboardContract.Presenter presenter;
    @Inject
    StringProvider stringProvider;
    @Inject
    AppsRepository appsRepository;
    @Inject
    SchedulerProvider schedulerProvider;
    /**
     * Each pair below binds the same type twice under two qualifiers, and only the member matching
     * appOverview is used: the delegate in onCreate, and the model and colours in
     * updateOverviewPresenter.
     */
    @DashboardMC
    @Inject
    OverviewContract.Model dashboardModel;
    @AccountMC
    @Inject
    OverviewContract.Model accountModel;
    @DashboardMC
    @Inject
    DashboardContract.Delegate dashboardDelegate;
    @AccountMC
    @Inject
    DashboardContract.Delegate accountDelegate;
    @DashboardMC
    @Inject
    RgbColorsProvider msColorsProvider;
    @AccountMC
    @Inject
    RgbColorsProvider appsColorsProvider;

    /**
     * Bound by findViewById in onCreate after setContentView.
     */
    SwipeRefreshLayout refreshLayout;
    EmptyView emptyView;
    DashboardOverviewView overviewView;
    DashboardFilterDrawerView filterDrawer;
    private DashBoardComponent dashBoardComponent;
    private OverviewAppbar overviewAppbar;
    private ExpandableLayout expandableLayout;
    /**
     * Created on the first date-picker open and then reused, so its max date is set only once.
     */
    private DatePickerLayout datePickerLayout;
    /**
     * Built on the first share and reused across later shares.
     */
    private ShareView shareView;
    /**
     * Set from the intent in onCreate, where true means the single-app overview.
     */
    private boolean appOverview;

    /**
     * Opens the account-wide mode with no app and the overview flag set to false.
     */
    public static Intent getOpenAccountIntent(Activity activity) {
        return getOpenIntent(activity, null, false);
    }

    private static Intent getOpenIntent(Context context, ViewAppData selectedApp, boolean isAppOverview) {
        Intent intent = new Intent(context, DashboardActivity.class);
        intent.putExtra(SELECTED_APP_KEY, selectedApp);
        intent.putExtra(APP_OVERVIEW_KEY, isAppOverview);
        return intent;
    }

    /**
     * Opens the single-app mode for the given app; openDashboard uses it to drill from the account
     * view into one app.
     */
    public static void startAppOverview(Context context, ViewAppData app) {
        context.startActivity(getOpenIntent(context, app, true));
    }

    @Override
    public int getMenuRes() {
        return R.id.action_account_overview;
    }

    private void initBottomView() {
        BottomNavigationView bottomNav = findViewById(R.id.dashboard_bottom_nav);
        bottomNav.setOnNavigationItemSelectedListener(
                item -> {
                    switch (item.getItemId()) {
                        default:
                            return true;
                    }
                });
    }

    /**
     * In the share callback the activity adds its app-bar content first, then the presenter adds
     * its own, and the built model goes to a reused ShareView. The chart is cleared after sharing
     * so the next share starts empty. The other callbacks forward KPI and legend clicks to the
     * presenter, and the legend row layout depends on the mode.
     */
    private void initOverviewView() {
        overviewView.init(builder -> {
                    mutateShare(builder);
                    presenter.mutateShare(builder);
                    if (shareView == null) {
                        shareView = new ShareView(this);
                    }

                    shareView.setChart(builder.build());
                    shareView.shareView();
                    shareView.clearChart();
                    presenter.shareEvent();
                },
                topic -> presenter.onKPISelected(topic),
                this,
                item -> presenter.onLegendItemClick(item),
                appOverview?R.layout.view_legend_item:R.layout.view_legend_item_account
        );
    }

    private void onFilterMenuClosed() {
        drawerLayout.closeDrawer(GravityCompat.END);
    }

    private void setListeners() {
        // Applying a filter updates the presenter, keeps the shown KPI in step with the chosen
        // one, then closes the end drawer.
        filterDrawer.setOnFilterListener(model -> {
            presenter.onFilterUpdated(model);
            overviewView.setShowedKpi(model.getKpi());
            onFilterMenuClosed();
        });

        // The pull gesture stays disabled from onCreate until updateCurrentView first enables it;
        // onLoadingFinish stops the spinner.
        refreshLayout.setOnRefreshListener(() -> overviewView.refresh());

        overviewAppbar.setOnActionListener(new OverviewAppbar.OnTitleActionListener() {
            @Override
            public void onDateShown() {
                // Repeat taps are ignored while the picker is already expanded. The picker is
                // built and given the max date only on first open, but its selection is reset to
                // the presenter's dates on every open.
                if (!expandableLayout.isExpanded()) {
                    expandableLayout.expand();
                    if (datePickerLayout == null) {
                        datePickerLayout = new DatePickerLayout(DashboardActivity.this);
                        expandableLayout.addView(datePickerLayout);
                        datePickerLayout.init(presenter.getMaxDate());
                    }
                    datePickerLayout.initSelection(presenter.getSelectedDates());
                }
            }

            @Override
            public void onDateClosed() {
                // On close, the app-bar label is redrawn from the presenter's selected dates, so
                // the shown range follows the presenter rather than the picker.
                expandableLayout.collapse();
                presenter.requestNextArrowsVisibility();
                Pair<DateTime, DateTime> dates = presenter.getSelectedDates();
                overviewAppbar.updateDateFilter(dates.first, dates.second);
            }

            @Override
            public void onDateRangeSelected(DateRangeNavigation navigation) {
                presenter.onDateRangeSelected(navigation);
            }

            @Override
            public void onFilterClick() {
                drawerLayout.openDrawer(GravityCompat.END);
            }
        });
    }

    @Override
    public void closeDatePicker() {
        overviewAppbar.closeDatePicker();
    }

    @Override
    public void initContent() {
        // The overview layout is inflated off the main thread. Its callback adds the view, then
        // sets the overview presenter, the chart callbacks, all listeners and the filter type, and
        // only then calls presenter.init. As a result no filter, refresh or app-bar listener
        // exists before inflation ends.
        AsyncLayoutInflater layoutInflater = new AsyncLayoutInflater(this);
        layoutInflater.inflate(R.layout.view_dashboard_overview, overviewView, (view, resId, parent) -> {
            parent.addView(view);
            updateOverviewPresenter(presenter.getAppIds(), presenter.getChartDetailsFactory());
            initOverviewView();
            setListeners();
            filterDrawer.setType(appOverview?FilterMainType.DASHBOARD:FilterMainType.ACCOUNT,this);
            presenter.init();
        });
    }

    @Override
    public void mutateShare(ShareView.ContentModel.Builder builder) {
        overviewAppbar.mutateShare(builder);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final Intent intent = getIntent();
        // A missing extra is read as true, so an intent without it opens the single-app mode.
        appOverview = intent.getBooleanExtra(APP_OVERVIEW_KEY, true);

        if (appOverview) {
            // The theme must be set before super.onCreate and setContentView for it to apply to
            // the inflated views.
            setTheme(R.style.SlidingTheme);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        AppsFlyerApplication app = (AppsFlyerApplication) getApplication();
        // Injection must happen before the presenter and view calls below, which read the injected
        // fields.
        dashBoardComponent = DaggerDashBoardComponent.builder()
                .appComponent(app.getAppComponent())
                .build();
        dashBoardComponent.inject(this);

        overviewAppbar = findViewById(R.id.dashboard_appbar);
        refreshLayout = findViewById(R.id.dashboard_refresh);
        emptyView = findViewById(R.id.dashboard_empty);
        overviewView = findViewById(R.id.dashboard_overview);
        filterDrawer = findViewById(R.id.dashboard_filter_drawer);
        expandableLayout = findViewById(R.id.date_picker_expandable_layout);

        drawerPresenter.setView(this);
        setupDrawer(!appOverview);
        initBottomView();
        // Refresh and the filter menu stay off until data arrives: updateCurrentView enables
        // refresh and onLoadingSuccess shows the menu.
        refreshLayout.setEnabled(false);
        overviewAppbar.showFilterMenu(false);
        presenter.setView(this);
        // May be null, as in the account intent; app mode then keeps an empty title and the
        // default platform.
        ViewAppData selectedApp  = intent.getParcelableExtra(SELECTED_APP_KEY);
        DashboardContract.Delegate delegate;

        String title;
        Platform platform = Platform.DEFAULT;
        if (appOverview) {
            delegate = dashboardDelegate;
            if (selectedApp != null) {
                title = selectedApp.getAppName();
                platform = selectedApp.getPlatform();
            } else {
                title = EMPTY_STR;
            }
        } else {
            delegate = accountDelegate;
            title = getString(R.string.action_account_overview);
        }

        overviewAppbar.setTitle(title, platform);

        if (appOverview) {
            overviewAppbar.setBackPressIcon();
        }

        filterDrawer.setOnResetFilterListener(overviewAppbar::resetFilterColor);
        // Hands the presenter the selected app, the delegate for this mode and the flag;
        // presenter.init follows later in initContent's callback.
        presenter.setup(selectedApp, delegate, appOverview);
    }

    @Override
    protected void onDestroy() {
        // The component is dropped before the presenter's teardown and before super.onDestroy.
        dashBoardComponent = null;
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onDrawerStateOpening() {
        presenter.onFilterDrawerClosed();
        filterDrawer.openMainScreen();
    }

    @Override
    public void onLoadingError() {
        // The error, permission and no-apps states share one EmptyView with different content and
        // hide the overview; only the error case also hides the filter menu again.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showError();
        overviewView.setVisibility(View.GONE);
        overviewAppbar.showFilterMenu(false);
    }

    @Override
    public void onLoadingFinish() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadingSuccess() {
        emptyView.setVisibility(View.GONE);
        overviewView.setVisibility(View.VISIBLE);
        overviewAppbar.showFilterMenu(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onPermissionDenied() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showEmptyPartner();
        overviewView.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the screen opening on every resume, not only on first creation.
        presenter.onScreenOpen(this);
    }

    @Override
    public void openDashboard(ViewAppData selectedApp) {
        startAppOverview(this, selectedApp);
    }

    @Override
    public void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showEmptyApps();
        overviewView.setVisibility(View.GONE);
    }

    @Override
    public void showNextRangeNavigation(boolean show) {
        overviewAppbar.showNextRangeNavigation(show);
    }

    @Override
    public void updateApps(List<ViewAppData> apps) {
        filterDrawer.setApps(apps);
    }

    @Override
    public void updateCurrentView(DashboardFiltersModel model, boolean isDateChanged) {
        // A missing start date is only logged, and the update still goes ahead.
        if (model.getStartDate() == null) {
            Timber.d("The date is not set with filters!");
        }

        overviewView.updateView(model, isDateChanged);
        refreshLayout.setEnabled(true);
    }

    @Override
    public void updateDateFilter(DateTime startDate, DateTime endDate) {
        overviewAppbar.updateDateFilter(startDate, endDate);
    }

    @Override
    public void updateFilters(DashboardFilterModel model) {
        filterDrawer.setSelectedItems(model);
    }

    @Override
    public void updateMs(List<String> mediaSource) {
        filterDrawer.setMediaSources(mediaSource);
    }

    @Override
    public void updateOverviewPresenter(String[] appIds, ChartDetailsFactory chartDetailsFactory) {
         // Dashboard-qualified model and colours serve the app overview, and the account-qualified
         // ones serve every other case.
         overviewView.setPresenter(appIds,
                appOverview ? dashboardModel : accountModel,
                schedulerProvider,
                chartDetailsFactory,
                appOverview ? msColorsProvider : appsColorsProvider
        );
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
