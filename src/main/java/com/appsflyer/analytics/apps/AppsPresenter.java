/*
 * Drives the apps screen for the signed-in user. refresh subscribes to the repository's user
 * metadata, and handleUserMetadata rebuilds appsData and the recent-app lists, then picks a view
 * state. showApps applies the stored platform, pending and out-of-store filters and the lowercased
 * search text before pushing results to the view. When CRM search is enabled, search sends the
 * query to the repository instead, and handleCrmSearchResult maps the returned apps and users for
 * display. Three disposables track the metadata, CRM-search and impersonation subscriptions;
 * destroy disposes them and saves the filter model. setView must supply a non-null view before
 * init, search or unImpersonate, which use appsView without a check.
 */
package com.appsflyer.analytics.apps;

import android.app.Activity;
import android.text.TextUtils;

import com.appsflyer.analytics.account.ViewUserMetadata;
import com.appsflyer.analytics.apps.filter.Platform;
import com.appsflyer.analytics.data.FilterableApp;
import com.appsflyer.analytics.data.RecentApp;
import com.appsflyer.analytics.data.ViewAppData;
import com.appsflyer.analytics.data.ViewUserData;
import com.appsflyer.analytics.data.model.admin.CrmApp;
import com.appsflyer.analytics.data.model.admin.CrmSearchResponse;
import com.appsflyer.analytics.data.model.admin.CrmUser;
import com.appsflyer.analytics.data.source.AppSettings;
import com.appsflyer.analytics.data.source.AppsFiltersModel;
import com.appsflyer.analytics.data.source.AppsRepository;
import com.appsflyer.analytics.data.source.TotangoModel;
import com.appsflyer.analytics.tracker.EventTracker;
import com.appsflyer.analytics.util.ErrorHandler;
import com.appsflyer.analytics.util.schedulers.SchedulerProvider;

import timber.log.Timber;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * Listens to user actions from the UI, retrieves the data and updates the
 * UI as required.
 */
class AppsPresenter implements AppsContract.Presenter {

  // Orders recent apps by their last access time, most recent first.
  private static final Comparator<RecentApp> RECENT_APP_COMPARATOR =
      (app, app2) -> {
        // Reads the second argument's time first, so the comparison is reversed and larger times
        // sort first: for times 100 and 200, comparing (100, 200) gives 1, placing 200 ahead.
        final long time = app2.getTime();
        final long time2 = app.getTime();
        return (time < time2) ? -1 : ((time == time2) ? 0 : 1);
      };

  private final AppSettings appSettings;
  private final SchedulerProvider schedulerProvider;
  private final TotangoModel totangoModel;
  private final AppsRepository appsRepository;
  private final EventTracker eventTracker;
  private final ConfigController configController;

  private AppsContract.View appsView;
  /**
   * Starting from an empty disposable lets dispose and isDisposed run before any subscription
   * exists, with no null checks.
   */
  private Disposable appsDisposable = Disposables.empty();
  private Disposable adminSearchDisposable = Disposables.empty();
  private Disposable impersonateDisposable = Disposables.empty();
  /**
   * Loaded from settings in the constructor, replaced by filter, and written back in destroy.
   */
  private AppsFiltersModel appsFiltersModel;
  /**
   * All apps from the latest metadata; the source that recent ids are resolved against and that
   * the main list is filtered from.
   */
  private List<ViewAppData> appsData;
  /**
   * View data for recent ids, in newest-first order at load time; it can hold at most the
   * recent-app limit when loaded.
   */
  private List<ViewAppData> recentApps;
  /**
   * Stored recent ids with timestamps, kept newest first and persisted by saveRecentApp.
   */
  private List<RecentApp> recentAppIds;
  private boolean enableCrmSearch = false;
  /**
   * Already lowercased by search; empty means no text filter.
   */
  private String appSearchText = "";

  @Inject
  AppsPresenter(
      AppsRepository appsRepository,
      TotangoModel totangoModel,
      AppSettings appSettings,
      SchedulerProvider schedulerProvider,
      EventTracker eventTracker,
      ConfigController configController) {

    this.appSettings = appSettings;
    this.totangoModel = totangoModel;
    this.appsRepository = appsRepository;
    this.schedulerProvider = schedulerProvider;
    this.eventTracker = eventTracker;
    this.configController = configController;

    appsFiltersModel = appSettings.getAppsSettings();
    appsData = new ArrayList<>();
    recentApps = new ArrayList<>();
    recentAppIds = new ArrayList<>();
  }

  /**
   * Appends stored ids, so the lists must be cleared and appsData filled first, as
   * handleUserMetadata does. Ids with no matching app are removed from recentAppIds, and the loop
   * stops when recentApps reaches the limit. For example, with limit 2 and ids A, B, C where B is
   * missing, A is kept, B is removed and C is kept; any later ids are left unchecked.
   */
  private void fetchRecentApps() {
    if (!showRecentApps()) {
      return;
    }

    recentAppIds.addAll(appsRepository.getRecentApps());
    Collections.sort(recentAppIds, RECENT_APP_COMPARATOR);

    for (Iterator<RecentApp> iterator = recentAppIds.iterator(); iterator.hasNext(); ) {
      final RecentApp recentApp = iterator.next();
      final ViewAppData app = findApp(recentApp, appsData);

      if (app == null) {
        iterator.remove();
      } else {
        recentApps.add(app);
      }

      if (recentApps.size() >= configController.getRecentAppLimit()) {
        break;
      }
    }
  }

  /**
   * Filters first, then narrows by text; a null or empty search returns the filtered list
   * unchanged.
   */
  private <T extends FilterableApp> List<T> filterAndSearch(Collection<T> apps, String search, boolean showPending, boolean showOutOfStore) {
        List<T> filteredApps = filterApps(apps, showPending, showOutOfStore);
        if (TextUtils.isEmpty(search)) {
            return filteredApps;
        }
        return searchApps(search, filteredApps);
    }

  private <T extends FilterableApp> List<T> filterApps(Collection<T> apps, boolean showPending, boolean showOutOfStore) {
        List<T> filteredApps = new ArrayList<>();
        for (T app : apps) {
            // Kept only if the platform is selected in the model and the pending and out-of-store
            // switches allow it.
            if ((appsFiltersModel.contains(app.getPlatform())) &&
                    shouldShowApp(app, showPending, showOutOfStore)) {
                filteredApps.add(app);
            }
        }
        return filteredApps;
    }

  /**
   * Linear scan that returns the first app whose id equals the recent id, or null when none does.
   */
  private ViewAppData findApp(RecentApp recentApp, List<ViewAppData> appsData) {
    for (ViewAppData app : appsData) {
      if (app.getId().equals(recentApp.getAppId())) {
        return app;
      }
    }

    return null;
  }

  /**
   * Shows CRM_EMPTY_SEARCH only when both the app and the user lists are empty; otherwise it
   * switches to CRM_SEARCH_STATE and passes both lists.
   */
  private void handleCrmSearchResult(CrmSearchResponse crmSearchResponse) {
    List<ViewAppData> crmApps = new ArrayList<>();
    for (CrmApp app : crmSearchResponse.getCrmApps()) {
      crmApps.add(new ViewAppData(app.getAppId(),
          app.getAppName(),
          app.getIconUrl(),
          Platform.getPlatform(app.getPlatform()),
          app.getAppId(),
          false));
    }

    List<ViewUserData> viewUserData = new ArrayList<>();
    for (CrmUser crmUser : crmSearchResponse.getCrmUsers()) {
      viewUserData.add(new ViewUserData(crmUser.getUserNameOrAccountIfEmpty(),
          crmUser.getUserId(),
          crmUser.getUserType(),
          crmUser.getIconUrl()));
    }

    if (crmApps.isEmpty() && viewUserData.isEmpty()) {
      appsView.showView(AppsState.CRM_EMPTY_SEARCH);
    } else {
      appsView.showView(AppsState.CRM_SEARCH_STATE);
      appsView.showCrmData(viewUserData, crmApps);
    }
  }

  /**
   * Error path of refresh: it reports through ErrorHandler with the user's mail in the message,
   * refreshes the CRM menu item, and sends the app-open event only for resume-driven loads.
   */
  private void handleError(Throwable t, boolean isResume) {
    ErrorHandler.handlePermissionDeniedWithError(t, appsView,
        "AppsPresenter: Get user metadata error " + appsRepository.getUserMail());

    appsView.handleCrmMenuItem();

    if (isResume) {
      totangoModel.sendAsyncAppOpen();
    }
  }

  /**
   * Clears all three lists first, because fetchRecentApps and addAll append and a repeated refresh
   * would otherwise duplicate entries.
   */
  private void handleUserMetadata(ViewUserMetadata metadata, boolean isResume) {
    appsData.clear();
    recentApps.clear();
    recentAppIds.clear();

    appsView.handleUnimpersonateMenu();
    appsView.setUserData(metadata.getName(), metadata.getMail());

    // True when the user is an admin or is being impersonated.
    eventTracker.setUserProperty(metadata.getAdmin() || metadata.isImpersonated());

    appsView.handleCrmMenuItem();

    // Stays 0 in every branch except the one that loads apps, and is reported to the tracker at
    // the end.
    int countApp = 0;
    // User is forbidden
    if (metadata.getForbidden()) {
      appsView.onPermissionDenied();

      if (isResume) {
        totangoModel.sendAsyncAppOpen();
      }

    // User has no apps
    } else if (metadata.getAppsCount() < 1) {
      appsView.showView(AppsState.APPS_EMPTY);

      if (isResume) {
        totangoModel.sendAsyncAppList();
      }
    } else {
      // The list can be empty even when the count is positive; that case is treated as permission
      // denied.
      List<ViewAppData> apps = metadata.getApps();
      // User is not allowed to see any of the apps
      if (apps.isEmpty()) {
        appsView.onPermissionDenied();

        if (isResume) {
          totangoModel.sendAsyncAppOpen();
        }
      // User has apps
      } else {
        countApp = apps.size();
        appsData.addAll(apps);

        // Must follow addAll, since recent ids are matched against appsData and the minimum-count
        // check reads its size.
        fetchRecentApps();

        appsView.onLoadingSuccess();

        showApps();

        if (isResume) {
          totangoModel.sendAsyncAppList();
        }
      }
    }

    eventTracker.setUserProperty(countApp);
  }

  /**
   * The parameter shadows the recentApps field; the field is reached through this.recentApps. It
   * removes an entry equal to the new one, inserts the new entry at the front, trims past the
   * limit, persists, and returns true if nothing equal was removed. With limit 2, list [A, B] and
   * click C, the list becomes [C, A, B], then B is dropped from both lists, leaving [C, A].
   */
  private boolean saveRecentApp(final String appId, final List<RecentApp> recentApps) {
    final RecentApp recentApp = new RecentApp(appId, System.currentTimeMillis());
    final boolean existed = recentApps.remove(recentApp);

    recentApps.add(0, recentApp);

    final int size = recentApps.size();
    final int limit = configController.getRecentAppLimit();
    // Drop the entries beyond the limit
    if (size > limit) {
      final List<RecentApp> subList = recentApps.subList(limit, size);

      for (RecentApp app : subList) {
        for (Iterator<ViewAppData> iterator = this.recentApps.iterator(); iterator.hasNext(); ) {
          if (iterator.next().getId().equals(app.getAppId())) {
            iterator.remove();
          }
        }
      }

      // Clearing the subList view removes those elements from the backing list.
      subList.clear();
    }

    appsRepository.saveRecentApp(recentApps);

    return !existed;
  }

  /**
   * Case-insensitive only because search lowercases the text beforehand; it matches substrings of
   * either the name or the id.
   */
  private <T extends FilterableApp> List<T> searchApps(String searchText, List<T> apps) {
    List<T> appsFiltered = new ArrayList<>();

    for (T app : apps) {
      if (app.getAppName().toLowerCase().contains(searchText) ||
              app.getId().toLowerCase().contains(searchText)) {
        appsFiltered.add(app);
      }
    }
    return appsFiltered;
  }

  /**
   * A pending app passes only when showPending is set, and an out-of-store app only when
   * showOutOfStore is set.
   */
  private boolean shouldShowApp(FilterableApp app, boolean showPending, boolean showOutOfStore) {
    return (showPending || !app.getPending()) && (showOutOfStore || !app.getOutOfStore());
  }

  private void showApps() {
    // With no apps loaded nothing is shown, so the empty or denied state chosen in
    // handleUserMetadata is left in place.
    if (appsData.isEmpty()) {
      return;
    }

    final boolean showPending = appsFiltersModel.isShowPendingApps();
    final boolean showOutOfStore = appsFiltersModel.isShowOutOfStore();
    final Collection<ViewAppData> appsSearchResult =
        filterAndSearch(appsData, appSearchText, showPending, showOutOfStore);
    if (appsSearchResult.isEmpty()) {
      appsView.showView(AppsState.APPS_EMPTY_SEARCH);
      return;
    }

    List<ViewAppData> recentAppsList;

    if (recentApps.isEmpty()) {
      recentAppsList = recentApps;
    } else {
      // The recent row gets the same filters and search as the main list.
      recentAppsList = filterAndSearch(recentApps, appSearchText, showPending, showOutOfStore);
    }

    appsView.showView(AppsState.APPS_STATE);
    appsView.showAppsData(appsSearchResult, recentAppsList);
  }

  /**
   * Recent apps apply only outside CRM mode, when not impersonating, and with at least the
   * configured minimum of apps; with a minimum of 5, a user with 4 apps gets no recent row and
   * clicks are not recorded.
   */
  private boolean showRecentApps() {
    return !enableCrmSearch &&
        !appsRepository.isUserImpersonated() &&
        appsData.size() >= configController.getRecentAppsMinReq();
  }

  @Override
  public void destroy() {
    appsDisposable.dispose();
    adminSearchDisposable.dispose();
    impersonateDisposable.dispose();
    appSettings.setAppsSettings(appsFiltersModel);
  }

  @Override
  public void filter(Collection<Platform> platforms, boolean pending, boolean outOfStore) {
    // The model is rebuilt and the list redrawn only if at least one of the three settings
    // changed.
    if (appsFiltersModel.platformsDiffersFrom(platforms) ||
        appsFiltersModel.showPendingDiffersFrom(pending) ||
        appsFiltersModel.showOutOfStoreDiffersFrom(outOfStore))
    {
        appsFiltersModel = appsFiltersModel.newBuilder()
            .showPendingApps(pending)
            .showOutOfStore(outOfStore)
            .platforms(platforms)
            .build();

      showApps();
    }
  }

  @Override
  public String[] getAppIds() {
    final String[] appsIds = new String[appsData.size()];
    final int size = appsData.size();

    for (int idx = 0; idx < size; idx++) {
      appsIds[idx] = appsData.get(idx).getId();
    }

    return appsIds;
  }

  @Override
  public ViewAppData[] getApps() {
    final ViewAppData[] apps = new ViewAppData[appsData.size()];

    int idx = 0;
    for (ViewAppData app : appsData) {
      apps[idx++] = app;
    }

    return apps;
  }

  @Override
  public String getEmail() {
    return appsRepository.getUserMail();
  }

  @Override
  public void impersonate(String email) {
    // On completion it resets the menus, screen, search view and stored settings, shows progress
    // and reloads through init; errors are only logged.
    impersonateDisposable = appsRepository.impersonate(email)
        .compose(schedulerProvider.applyCompletableSchedulers())
        .subscribe(() -> {
          appsView.handleUnimpersonateMenu();

          // Update the CRM search item in side menu
          appsView.handleCrmMenuItem();

          // Make sure the apps screen is shown
          appsView.showAppsScreen();

          // Clear the search view
          appsView.clearSearchView();

          // Clear the apps settings
          appSettings.clearSettings();

          // Show the progress while reloading.
          appsView.showProgress();

          init();
        }, t -> Timber.e(t, "AppsPresenterGet impersonate token error " + email));
  }

  @Override
  public void init() {
    // Progress shows only on a first load outside CRM mode, so an existing list stays visible
    // while refreshing.
    configController.updateConfig();
    if (appsData.isEmpty() && !isCrmSearchEnabled()) {
      appsView.showProgress();
    }

    refresh(true);
  }

  @Override
  public boolean isCrmSearchEnabled() {
    return enableCrmSearch;
  }

  @Override
  public void logout(final Activity activity) {
    // Impersonation and CRM mode are reset before logout; the screen reloads only if the returned
    // account has a valid token.
    unImpersonate();
    setCrmSearchStatus(false);

    appsRepository.logout(activity)
        .subscribe(account -> {
          if (account.isTokenValid()) {
            init();
          }
        }, t -> Timber.e(t, "AppsPresenter: Logout error "));
  }

  @Override
  public void onAppsItemClick(ViewAppData appData) {
    if (!showRecentApps()) {
      return;
    }

    // Only a new id appends to recentApps; a re-clicked app keeps its current place there, even
    // though its stored entry moves to the front.
    final boolean newItem = saveRecentApp(appData.getId(), recentAppIds);
    if (newItem) {
      recentApps.add(appData);
    }
  }

  @Override
  public void onFilterClosed() {
    appsView.setFilters(appsFiltersModel);
  }

  @Override
  public void refresh() {
    refresh(false);
  }

  @Override
  public void search(String query) {
    // Cancels any pending CRM query so that a stale response cannot overwrite a newer one.
    adminSearchDisposable.dispose();
    if (enableCrmSearch) {
      if (TextUtils.isEmpty(query)) {
        appsView.showView(AppsState.CRM_SEARCH_INIT);
      } else {
        adminSearchDisposable = appsRepository.query(query)
            .compose(schedulerProvider.applySingleSchedulers())
            .doOnSubscribe(disposable -> appsView.showProgress())
            .subscribe(this::handleCrmSearchResult, t -> {
              appsView.showView(AppsState.CRM_ERROR);
              Timber.e(t, "AppsPresenterAdmin CRM search error " + query);
            });
      }
    } else {
      // Lowercased here so that searchApps can compare it against lowercased names and ids.
      appSearchText = query.toLowerCase();
      showApps();
    }
  }

  @Override
  public void setCrmSearchStatus(boolean enableCrmSearch) {
    this.enableCrmSearch = enableCrmSearch;
  }

  @Override
  public void setView(AppsContract.View appsView) {
    this.appsView = appsView;

    // A null view disposes only the metadata subscription; the CRM search and impersonation
    // subscriptions stay alive.
    if (this.appsView == null) {
      appsDisposable.dispose();
    } else {
      this.appsView.setFilters(appsFiltersModel);
    }
  }

  @Override
  public void unImpersonate() {
    appsRepository.unImpersonate();
    appsView.handleUnimpersonateMenu();
  }

  /**
   * isResume is true from init and false from the public refresh, and it selects which analytics
   * events the handlers send. The previous subscription is disposed so that only the latest
   * response updates the lists.
   */
  private void refresh(final boolean isResume) {
    if (!appsDisposable.isDisposed()) {
      appsDisposable.dispose();
    }

    appsDisposable = appsRepository.getMetadata()
        .compose(schedulerProvider.applySingleSchedulers())
        .subscribe(metadata -> handleUserMetadata(metadata, isResume),
            t -> handleError(t, isResume));
  }
}
