/*
 * Dagger component that builds SettingsActivity's dependencies from an AppComponent. The Builder
 * must receive an AppComponent before build; initialize then wraps each AppComponent accessor in a
 * small Provider adapter, chains the repository provider into factories for the drawer and
 * settings presenters, and memoizes both presenters with DoubleCheck. inject hands everything to
 * SettingsActivity_MembersInjector, which fills the activity's fields from these providers.
 * Because SettingsActivity builds a new component in onCreate, the memoized presenters last as
 * long as that component.
 */
package com.appsflyer.analytics.settings;

import com.appsflyer.analytics.AfAccountManager;
import com.appsflyer.analytics.data.source.AppComponent;
import com.appsflyer.analytics.data.source.AppsRepository;
import com.appsflyer.analytics.data.source.Preferences;
import com.appsflyer.analytics.drawer.DrawerContract;
import com.appsflyer.analytics.drawer.DrawerPresenter;
import com.appsflyer.analytics.drawer.DrawerPresenter_Factory;
import com.appsflyer.analytics.tracker.EventTracker;
import com.appsflyer.analytics.util.eventbus.NavigationHelper;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSettingsComponent implements SettingsComponent {
  /**
   * Shared by both presenter factories; each presenter construction calls through to
   * AppComponent.getAppRepository.
   */
  private Provider<AppsRepository> getAppRepositoryProvider;

  private Provider<DrawerPresenter> drawerPresenterProvider;

  private Provider<DrawerContract.Presenter> providePresenterProvider;

  private Provider<EventTracker> getEventTrackerProvider;

  private Provider<Preferences> getPreferencesProvider;

  private Provider<SettingsPresenter> settingsPresenterProvider;

  private Provider<SettingsContract.Presenter> providePresenterProvider2;

  private Provider<NavigationHelper> getNavigationHelperProvider;

  private Provider<AfAccountManager> getAppAccountManagerProvider;

  /**
   * Built once in initialize and reused on every inject call.
   */
  private MembersInjector<SettingsActivity> settingsActivityMembersInjector;

  private DaggerSettingsComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.getAppAccountManagerProvider =
        new com_appsflyer_analytics_data_source_AppComponent_getAppAccountManager(
            builder.appComponent);

    this.getAppRepositoryProvider =
        new com_appsflyer_analytics_data_source_AppComponent_getAppRepository(
            builder.appComponent);

    // The factory captures getAppRepositoryProvider as it stands now, which is why that field is
    // assigned first.
    this.drawerPresenterProvider = DrawerPresenter_Factory.create(getAppRepositoryProvider);

    // DoubleCheck keeps the first DrawerPresenter, so every later get on this component returns
    // that same instance; the raw cast widens Provider<DrawerPresenter> to the presenter interface
    // type.
    this.providePresenterProvider = DoubleCheck.provider((Provider) drawerPresenterProvider);

    this.getEventTrackerProvider =
        new com_appsflyer_analytics_data_source_AppComponent_getEventTracker(builder.appComponent);

    this.getNavigationHelperProvider =
        new com_appsflyer_analytics_data_source_AppComponent_getNavigationHelper(
            builder.appComponent);

    this.getPreferencesProvider =
        new com_appsflyer_analytics_data_source_AppComponent_getPreferences(builder.appComponent);

    this.settingsPresenterProvider = SettingsPresenter_Factory.create(getAppRepositoryProvider);

    // Same memoization as for the drawer presenter, giving one SettingsPresenter per component.
    this.providePresenterProvider2 = DoubleCheck.provider((Provider) settingsPresenterProvider);

    // Assigned last because it receives the provider fields' current values; creating it earlier
    // would pass nulls.
    this.settingsActivityMembersInjector =
        SettingsActivity_MembersInjector.create(
            getAppAccountManagerProvider,
            providePresenterProvider,
            getEventTrackerProvider,
            getNavigationHelperProvider,
            getPreferencesProvider,
            providePresenterProvider2);
  }

  @Override
  public void inject(SettingsActivity activity) {
    settingsActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    public SettingsComponent build() {
      // Fails at build when appComponent was never set; passing null to appComponent fails
      // earlier, in checkNotNull.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSettingsComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts AppComponent.getAppAccountManager to a Provider; the adapters below follow the same
   * pattern for their own accessors.
   */
  private static class com_appsflyer_analytics_data_source_AppComponent_getAppAccountManager
      implements Provider<AfAccountManager> {
    private final AppComponent appComponent;

    com_appsflyer_analytics_data_source_AppComponent_getAppAccountManager(
        AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AfAccountManager get() {
      // Called on every get; the adapter itself caches nothing.
      AfAccountManager proxyResult = appComponent.getAppAccountManager();
      // A null from AppComponent becomes an immediate NullPointerException instead of being
      // injected.
      if (proxyResult == null) {
        throw new NullPointerException(
            "Cannot return null from a non-@Nullable component method");
      }
      return proxyResult;
    }
  }

  private static class com_appsflyer_analytics_data_source_AppComponent_getAppRepository
      implements Provider<AppsRepository> {
    private final AppComponent appComponent;

    com_appsflyer_analytics_data_source_AppComponent_getAppRepository(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppsRepository get() {
      AppsRepository proxyResult = appComponent.getAppRepository();
      if (proxyResult == null) {
        throw new NullPointerException(
            "Cannot return null from a non-@Nullable component method");
      }
      return proxyResult;
    }
  }

  private static class com_appsflyer_analytics_data_source_AppComponent_getEventTracker
      implements Provider<EventTracker> {
    private final AppComponent appComponent;

    com_appsflyer_analytics_data_source_AppComponent_getEventTracker(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public EventTracker get() {
      EventTracker proxyResult = appComponent.getEventTracker();
      if (proxyResult == null) {
        throw new NullPointerException(
            "Cannot return null from a non-@Nullable component method");
      }
      return proxyResult;
    }
  }

  private static class com_appsflyer_analytics_data_source_AppComponent_getNavigationHelper
      implements Provider<NavigationHelper> {
    private final AppComponent appComponent;

    com_appsflyer_analytics_data_source_AppComponent_getNavigationHelper(
        AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public NavigationHelper get() {
      NavigationHelper proxyResult = appComponent.getNavigationHelper();
      if (proxyResult == null) {
        throw new NullPointerException(
            "Cannot return null from a non-@Nullable component method");
      }
      return proxyResult;
    }
  }

  private static class com_appsflyer_analytics_data_source_AppComponent_getPreferences
      implements Provider<Preferences> {
    private final AppComponent appComponent;

    com_appsflyer_analytics_data_source_AppComponent_getPreferences(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Preferences get() {
      // Same null rejection as the other adapters, here for preferences.
      Preferences proxyResult = appComponent.getPreferences();
      if (proxyResult == null) {
        throw new NullPointerException(
            "Cannot return null from a non-@Nullable component method");
      }
      return proxyResult;
    }
  }
}
