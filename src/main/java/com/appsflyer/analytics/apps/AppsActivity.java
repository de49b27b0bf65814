/*
 * Activity that shows either the user's app list or a CRM user search in one layout, with two
 * RecyclerViews and a shared empty view. Dagger injects the fields in onCreate. Search text goes
 * to appsPresenter.search after a 400 ms quiet period. The presenter reports back through
 * showView, showAppsData and showCrmData. The presenter's CRM-search flag decides which screen is
 * active, and showView drops any state that belongs to the other screen. previousAppState holds
 * the last apps-side state, which openAppsScreen restores when the user leaves CRM search.
 */
package com.appsflyer.analytics.apps;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView;

import com.appsflyer.analytics.AppsFlyerApplication;
import com.appsflyer.analytics.R;
import com.appsflyer.analytics.apps.filter.AppsFilterDrawerView;
import com.appsflyer.analytics.apps.filter.Platform;
import com.appsflyer.analytics.crm.CrmAdapter;
import com.appsflyer.analytics.crm.OnItemClick;
import com.appsflyer.analytics.dashboard.DashboardActivity;
import com.appsflyer.analytics.data.ViewAppData;
import com.appsflyer.analytics.data.ViewUserData;
import com.appsflyer.analytics.data.source.AppsFiltersModel;
import com.appsflyer.analytics.data.source.Preferences;
import com.appsflyer.analytics.drawer.DrawerActivity;
import com.appsflyer.analytics.tracker.EventTracker;
import com.appsflyer.analytics.util.eventbus.NavigationHelper;
import com.appsflyer.analytics.util.views.EmptyView;
import com.appsflyer.analytics.util.views.FilterImageView;
import com.github.ybq.android.spinkit.SpinKitView;

import timber.log.Timber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class AppsActivity extends DrawerActivity implements AppsContract.View,
        OnItemClick,
        AppsFilterDrawerView.OnAppsFilterListener {

    private static final String ERROR_TAG = "AppsActivity";

    /**
     * Intent extra whose value picks the screen that handleIntent opens; any other value is
     * ignored.
     */
    private static final String SCREEN_KEY = "ScreenKey";

    private static final String SCREEN_VALUE_APPS = "AppsScreenValue";

    private static final String SCREEN_VALUE_CRM = "CrmScreenValue";

    private SwipeRefreshLayout refreshLayout;

    @Inject
    MyAppsAdapter appsAdapter;

    @Inject
    CrmAdapter crmAdapter;

    @Inject
    AppsPresenter appsPresenter;

    RecyclerView appsList;

    RecyclerView crmList;

    @Inject
    EventTracker eventTracker;

    @Inject
    NavigationHelper navigationHelper;

    @Inject
    Preferences preferences;

    AppsFilterDrawerView filterDrawer;

    private EmptyView emptyView;

    private TextView title;

    private AppsComponent appsComponent;

    private SpinKitView progressBar;

    private Disposable searchDisposable;

    private SearchView searchView;

    private FilterImageView filterView;

    /**
     * Last state passed to showView outside the excluded search, CRM and apps-empty-search states.
     * Its initial APPS_STATE makes the first return from CRM search run a fresh empty search.
     */
    private AppsState previousAppState = AppsState.APPS_STATE;

    /**
     * The filter and search buttons always change visibility together here.
     */
    private void changeMenuBtnVisibility(int visibility) {
        filterView.setVisibility(visibility);
        searchView.setVisibility(visibility);
    }

    /**
     * CRM search keeps the search box but hides the filter button.
     */
    private void crmSearchMenu() {
        filterView.setVisibility(View.GONE);
        searchView.setVisibility(View.VISIBLE);
    }

    public static Intent getOpenAppIntent(Context context) {
        Intent intent = getOpenIntent(context);
        intent.putExtra(SCREEN_KEY, SCREEN_VALUE_APPS);

        return intent;
    }

    public static Intent getOpenCrmIntent(Context context) {
        Intent intent = getOpenIntent(context);
        intent.putExtra(SCREEN_KEY, SCREEN_VALUE_CRM);

        return intent;
    }

    private static Intent getOpenIntent(Context context) {
        return new Intent(context, AppsActivity.class);
    }

    /**
     * Runs from both onCreate and onNewIntent. A null intent, a missing extra or an unknown value
     * leaves the current screen as it is.
     */
    private void handleIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(SCREEN_KEY)) {
            return;
        }

        String screen = intent.getStringExtra(SCREEN_KEY);

        if (screen != null) {
            if (SCREEN_VALUE_APPS.equals(screen)) {
                openAppsScreen();
            } else if (SCREEN_VALUE_CRM.equals(screen)) {
                openCrmSearchScreen();
            }
        }
    }

    /**
     * showAppsScreen must run first: it clears the presenter's CRM flag, and showView drops any
     * state whose isCrm differs from that flag. The empty search runs only when the restored state
     * is the normal list.
     */
    private void openAppsScreen() {
        showAppsScreen();
        clearSearchView();
        showView(previousAppState);

        if (previousAppState == AppsState.APPS_STATE) {
            appsPresenter.search("");
        }
    }

    /**
     * Draws the initial CRM empty screen directly instead of going through showView. It disables
     * pull-to-refresh and then sets the CRM flag before searching, so CRM results that arrive
     * later pass showView's check.
     */
    private void openCrmSearchScreen() {
        checkMenu(R.id.action_crm_search);
        emptyView.showEmptyCrmScreen();
        showEmpty(true);
        searchView.setVisibility(View.VISIBLE);
        refreshLayout.setEnabled(false);
        clearSearchView();
        title.setText(R.string.action_crm_search);
        filterView.setVisibility(View.GONE);
        appsPresenter.setCrmSearchStatus(true);
        appsPresenter.search("");
    }


    /**
     * Opens the end-edge drawer whatever viewId is passed.
     */
    private void openFilterDrawer(int viewId) {
        drawerLayout.openDrawer(Gravity.END);
    }

    /**
     * true shows the empty view and hides both lists. false only hides the empty view and leaves
     * the lists untouched, so callers must set list visibility themselves.
     */
    private void showEmpty(boolean isEmpty) {
        int visibility = isEmpty ? View.VISIBLE : View.GONE;
        emptyView.setVisibility(visibility);

        visibility = isEmpty ? View.GONE : View.VISIBLE;

        if (isEmpty) {
            appsList.setVisibility(visibility);
            crmList.setVisibility(visibility);
        }
    }

    /**
     * Collapses the search widget and sets the query to empty without submitting it.
     */
    @Override
    public void clearSearchView() {
        searchView.clearFocus();
        searchView.setIconified(true);
        searchView.onActionViewCollapsed();
        searchView.setQuery("", false);
    }

    /**
     * Returns the drawer menu item to mark as checked, based on the presenter's CRM flag.
     */
    @Override
    public int getMenuRes() {
        if (appsPresenter.isCrmSearchEnabled()) {
            return R.id.action_crm_search;
        }

        return R.id.action_apps;
    }

    @Override
    public void handleCrmMenuItem() {
        handleCrmMenu();
    }

    @Override
    public void handleUnimpersonateMenu() {
        handleUnimpMenu();
    }

    @Override
    public void onAppsItemClick(ViewAppData appData) {
        DashboardActivity.startAppOverview(this, appData);

        appsPresenter.onAppsItemClick(appData);
    }

    /**
     * Inside CRM search, back returns to the apps screen instead of leaving the activity.
     */
    @Override
    public void onBackPressed() {
        if (appsPresenter.isCrmSearchEnabled()) {
            openAppsScreen();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Below 400 dp of width the list uses one column, otherwise a two-column grid. recreate() then
     * rebuilds the activity, and onCreate sets a LinearLayoutManager again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.screenWidthDp < 400) {
            appsList.setLayoutManager(new LinearLayoutManager(this,
                    LinearLayoutManager.VERTICAL,
                    false));
        } else {
            appsList.setLayoutManager(new GridLayoutManager(this, 2));
        }

        recreate();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The component is built from the application's app component and must exist before inject
        // fills any @Inject field used below.
        appsComponent = DaggerAppsComponent.builder().appComponent(((AppsFlyerApplication) getApplication()).getAppComponent()).build();

        appsComponent.inject(this);

        setContentView(R.layout.apps_layout);

        refreshLayout = findViewById(R.id.apps_refresh);
        appsList = findViewById(R.id.apps_list);
        crmList = findViewById(R.id.crm_list);
        emptyView = findViewById(R.id.empty_view);
        progressBar = findViewById(R.id.spin_kit);
        searchView = findViewById(R.id.action_search);
        filterView = findViewById(R.id.action_filter);
        filterDrawer = findViewById(R.id.apps_filter_drawer);
        // Resetting filters in the drawer updates the filter icon's reset state.
        filterDrawer.setOnResetFilterListener(filterView::setReset);
        filterDrawer.setOnApplyFilterListener(this);
        // The title view returned here is what the screen switches later rename.
        title = navigationHelper.setupToolbar(this);

        appsList.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false));
        crmList.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false));

        appsList.setAdapter(appsAdapter);
        crmList.setAdapter(crmAdapter);

        // Both presenters get this view before handleIntent, which calls into appsPresenter.
        appsPresenter.setView(this);
        drawerPresenter.setView(this);

        appsAdapter.setOnItemClick(this);

        crmAdapter.setOnItemClick(this);

        setupDrawer(true);

        EditText searchText = searchView.findViewById(R.id.search_src_text);

        if (searchText != null) {
            int color = ContextCompat.getColor(this, R.color.white);
            searchText.setTextColor(color);
        }

        // the first emission is the current query, so it is skipped
        searchDisposable = RxSearchView.queryTextChanges(searchView)
                .skip(1)
                .debounce(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> appsPresenter.search(charSequence.toString()),
                        e -> Timber.e(e, ERROR_TAG + ": CRM search event consumer error "));

        // Pull-to-refresh asks the presenter to reload. Its results come back through
        // onLoadingFinish and showView.
        refreshLayout.setOnRefreshListener(() -> appsPresenter.refresh());

        filterView.setOnClickListener(v -> openFilterDrawer(R.id.action_filter));

        // Push counts as enabled only when system notifications are allowed and the in-app
        // preference is on.
        boolean isPushEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled()
                && preferences.isPushNotificationsEnabled();
        // The device's default language code is passed into the stored-language lookup.
        String language = preferences.getLanguage(Locale.getDefault().getLanguage());

        eventTracker.setUserProperty(isPushEnabled, language);

        // Runs last because both screen openers use views and listeners set up above.
        handleIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        appsPresenter.destroy();
        // Disposing stops debounced queries from reaching the presenter after it is destroyed.
        searchDisposable.dispose();
        appsComponent = null;

        super.onDestroy();
    }

    /**
     * Each time the drawer starts opening, the presenter is told the filter is closed and the
     * filter view goes back to its main screen.
     */
    @Override
    protected void onDrawerStateOpening() {
        appsPresenter.onFilterClosed();
        filterDrawer.openMainScreen();
    }

    /**
     * Applies the chosen platforms and flags through the presenter, then closes the end drawer.
     */
    @Override
    public void onFilter(Collection<Platform> platforms,
                         boolean showPending,
                         boolean showOutOfStore) {
        appsPresenter.filter(platforms, showPending, showOutOfStore);
        drawerLayout.closeDrawer(Gravity.END);
    }

    @Override
    public void onLoadingError() {
        showView(AppsState.APPS_ERROR);
    }

    /**
     * Stops both the pull-to-refresh spinner and the progress bar. showView calls it first, so
     * every state change ends loading.
     */
    @Override
    public void onLoadingFinish() {
        refreshLayout.setRefreshing(false);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingSuccess() {
        showView(AppsState.APPS_STATE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onPermissionDenied() {
        showView(AppsState.APPS_PERMISSION_DENIED);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the presenter reinitialises after each
        // return to the screen.
        appsPresenter.init();

        eventTracker.myAppsEnter(this);
    }

    /**
     * A tap on a CRM user row starts impersonating that email.
     */
    @Override
    public void onUserItemClick(String email) {
        appsPresenter.impersonate(email);
    }

    @Override
    public void setFilters(AppsFiltersModel filters) {
        filterDrawer.setFilters(filters);
    }

    @Override
    public void setUserData(String userName, String email) {
        setUserName(email, userName);
    }

    @Override
    public void showAppsData(Collection<ViewAppData> apps,
                             Collection<ViewAppData> recentApps) {
        appsAdapter.addItems(apps, recentApps);
    }

    @Override
    public void showAppsScreen() {
        checkMenu(R.id.action_apps);
        title.setText(R.string.action_apps);
        refreshLayout.setEnabled(true);
        appsPresenter.setCrmSearchStatus(false);
    }

    @Override
    public void showCrmData(List<ViewUserData> users, List<ViewAppData> apps) {
        crmAdapter.addItems(users, apps);
    }

    /**
     * Hides the empty view so the spinner is not drawn over an old message.
     */
    @Override
    public void showProgress() {
        emptyView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * A result for the inactive screen, such as a late CRM result after going back to apps, is
     * ignored apart from stopping the loading indicators.
     */
    @Override
    public void showView(AppsState state) {
        onLoadingFinish();

        if (appsPresenter.isCrmSearchEnabled() != state.isCrm()) {
            return;
        }

        // Search-result, CRM and empty-search states are not remembered, so leaving CRM search
        // restores the list, empty, error or permission screen instead.
        if (state != AppsState.CRM_EMPTY_SEARCH
                && state != AppsState.CRM_SEARCH_INIT
                && state != AppsState.APPS_EMPTY_SEARCH
                && state != AppsState.CRM_SEARCH_STATE
                && state != AppsState.CRM_ERROR) {
            previousAppState = state;
        }

        switch (state) {
            case APPS_EMPTY:
                emptyView.showEmptyApps();
                showEmpty(true);
                changeMenuBtnVisibility(View.GONE);
                break;
            case APPS_ERROR:
                emptyView.showError();
                showEmpty(true);
                changeMenuBtnVisibility(View.GONE);
                break;
            case APPS_STATE:
                showEmpty(false);
                changeMenuBtnVisibility(View.VISIBLE);
                // Sets list visibility here because showEmpty(false) does not touch the lists.
                appsList.setVisibility(View.VISIBLE);
                crmList.setVisibility(View.GONE);
                break;
            case CRM_SEARCH_STATE:
                showEmpty(false);
                crmSearchMenu();
                crmList.setVisibility(View.VISIBLE);
                appsList.setVisibility(View.GONE);
                break;
            case APPS_PERMISSION_DENIED:
                emptyView.showEmptyPartner();
                changeMenuBtnVisibility(View.GONE);
                showEmpty(true);
                break;
            case CRM_EMPTY_SEARCH:
                emptyView.showEmptySearchScreen();
                crmSearchMenu();
                showEmpty(true);
                break;
            case CRM_SEARCH_INIT:
                emptyView.showEmptyCrmScreen();
                crmSearchMenu();
                showEmpty(true);
                break;
            // CRM errors leave the menu buttons as they were.
            case CRM_ERROR:
                emptyView.showError();
                showEmpty(true);
                break;
            case APPS_EMPTY_SEARCH:
                emptyView.showEmptySearchScreen();
                // The menu stays visible so the user can change the query or filters.
                changeMenuBtnVisibility(View.VISIBLE);
                showEmpty(true);
                break;
        }
    }
}
