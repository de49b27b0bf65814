/*
 * Exposes a Dagger component that injects AlertsActivity and AlertDetailsActivity from services
 * held by an AppComponent. Builder takes the AppComponent and build() constructs the component,
 * whose initialize() wires a graph of Provider objects once. Small adapter classes forward each
 * request to one AppComponent getter and reject null results. Factories combine those providers
 * into a DrawerPresenter, an AlertsModel, an AlertConverter and an AlertsPresenter. The inject
 * methods hand an activity to a members injector that pulls values from these providers and writes
 * them into its fields.
 */
package com.appsflyer.analytics.alerts;

import com.appsflyer.analytics.AfAccountManager;
import com.appsflyer.analytics.alerts.details.AlertDetailsActivity;
import com.appsflyer.analytics.alerts.details.AlertDetailsActivity_MembersInjector;
import com.appsflyer.analytics.dashboard.utils.NumberFormatter_Factory;
import com.appsflyer.analytics.data.source.AppComponent;
import com.appsflyer.analytics.data.source.AppSettings;
import com.appsflyer.analytics.data.source.AppsRepository;
import com.appsflyer.analytics.drawer.DrawerContract;
import com.appsflyer.analytics.drawer.DrawerPresenter;
import com.appsflyer.analytics.drawer.DrawerPresenter_Factory;
import com.appsflyer.analytics.tracker.EventTracker;
import com.appsflyer.analytics.util.eventbus.NavigationHelper;
import com.appsflyer.analytics.util.schedulers.SchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAlertsComponent implements AlertsComponent {
  private Provider<AfAccountManager> getAppAccountManagerProvider;

  private Provider<AppsRepository> getAppRepositoryProvider;

  private Provider<DrawerPresenter> drawerPresenterProvider;

  private Provider<DrawerContract.Presenter> providePresenterProvider;

  private Provider<EventTracker> getEventTrackerProvider;

  private Provider<NavigationHelper> getNavigationHelperProvider;

  private MembersInjector<AlertsActivity> alertsActivityMembersInjector;

  private Provider<AppSettings> getSettingsModelProvider;

  private Provider<AlertsModel> alertsModelProvider;

  private Provider<AlertContract.Model> provideModelProvider;

  private Provider<SchedulerProvider> getSchedulerProvider;

  private Provider<AlertConverter> alertConverterProvider;

  private Provider<AlertsPresenter> alertsPresenterProvider;

  private MembersInjector<AlertDetailsActivity> alertDetailsActivityMembersInjector;

  /**
   * Only reachable through Builder.build(), which has already ensured that appComponent is set
   * before initialize() reads it.
   */
  private DaggerAlertsComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider is assigned before any factory that consumes it, for example
   * getAppRepositoryProvider before both DrawerPresenter_Factory and AlertsModel_Factory. Moving a
   * line above its inputs would pass a null provider into a factory. The raw (Provider) casts are
   * why unchecked warnings are suppressed here.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // These adapters do not call the AppComponent now; they forward to it each time get() is
    // called.
    this.getAppAccountManagerProvider = new AppComponentAppAccountManager(builder.appComponent);
    this.getAppRepositoryProvider = new AppComponentAppRepository(builder.appComponent);
    this.drawerPresenterProvider = DrawerPresenter_Factory.create(getAppRepositoryProvider);
    // DoubleCheck caches the first DrawerPresenter, so every activity injected through this
    // component instance shares that one presenter.
    this.providePresenterProvider =
        DoubleCheck.provider((Provider) drawerPresenterProvider);
    this.getEventTrackerProvider = new AppComponentEventTracker(builder.appComponent);
    this.getNavigationHelperProvider = new AppComponentNavigationHelper(builder.appComponent);
    this.getSettingsModelProvider = new AppComponentSettingsModel(builder.appComponent);
    this.alertsModelProvider = AlertsModel_Factory.create(getAppRepositoryProvider);
    // AlertsModel is cached the same way, so each AlertsPresenter built below receives the same
    // model.
    this.provideModelProvider = DoubleCheck.provider((Provider) alertsModelProvider);
    this.getSchedulerProvider = new AppComponentSchedulerProvider(builder.appComponent);
    // This provider is not wrapped in DoubleCheck, so no caching is added at this level.
    this.alertConverterProvider = AlertConverter_Factory.create(NumberFormatter_Factory.create());
    // Also left uncached: every get() goes through the factory with the settings, cached model,
    // scheduler and converter providers.
    this.alertsPresenterProvider =
        AlertsPresenter_Factory.create(
            getSettingsModelProvider,
            provideModelProvider,
            getSchedulerProvider,
            alertConverterProvider);
    // The AlertsActivity injector receives both the cached drawer presenter and the alerts
    // presenter provider, plus account manager, tracker and navigation helper.
    this.alertsActivityMembersInjector =
        AlertsActivity_MembersInjector.create(
            getAppAccountManagerProvider,
            providePresenterProvider,
            getEventTrackerProvider,
            getNavigationHelperProvider,
            (Provider) alertsPresenterProvider);
    // The details screen needs only three values: account manager, navigation helper and event
    // tracker.
    this.alertDetailsActivityMembersInjector =
        AlertDetailsActivity_MembersInjector.create(
            getAppAccountManagerProvider, getNavigationHelperProvider, getEventTrackerProvider);
  }

  @Override
  public void inject(AlertsActivity alertsActivity) {
    alertsActivityMembersInjector.injectMembers(alertsActivity);
  }

  @Override
  public void inject(AlertDetailsActivity alertDetailsActivity) {
    alertDetailsActivityMembersInjector.injectMembers(alertDetailsActivity);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    /**
     * Fails with IllegalStateException when appComponent(...) was never called, naming
     * AppComponent in the message.
     */
    public AlertsComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(
            AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAlertsComponent(this);
    }

    /**
     * A null argument is rejected at this point by checkNotNull, so appComponent can only still be
     * null at build() time if this method was skipped.
     */
    public Builder appComponent(AppComponent appComponent) {
      Preconditions.checkNotNull(appComponent);
      this.appComponent = appComponent;
      return this;
    }
  }

  /**
   * Forwards to AppComponent.getAppAccountManager() on every get() and turns a null result into a
   * NullPointerException carrying the given message. The other adapter classes below follow the
   * same pattern with their own getters.
   */
  private static class AppComponentAppAccountManager implements Provider<AfAccountManager> {
    private final AppComponent appComponent;

    AppComponentAppAccountManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AfAccountManager get() {
      return Preconditions.checkNotNull(
          appComponent.getAppAccountManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppComponentAppRepository implements Provider<AppsRepository> {
    private final AppComponent appComponent;

    AppComponentAppRepository(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppsRepository get() {
      return Preconditions.checkNotNull(
          appComponent.getAppRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppComponentEventTracker implements Provider<EventTracker> {
    private final AppComponent appComponent;

    AppComponentEventTracker(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public EventTracker get() {
      return Preconditions.checkNotNull(
          appComponent.getEventTracker(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppComponentNavigationHelper implements Provider<NavigationHelper> {
    private final AppComponent appComponent;

    AppComponentNavigationHelper(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public NavigationHelper get() {
      return Preconditions.checkNotNull(
          appComponent.getNavigationHelper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppComponentSettingsModel implements Provider<AppSettings> {
    private final AppComponent appComponent;

    AppComponentSettingsModel(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppSettings get() {
      return Preconditions.checkNotNull(
          appComponent.getSettingsModel(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppComponentSchedulerProvider implements Provider<SchedulerProvider> {
    private final AppComponent appComponent;

    AppComponentSchedulerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SchedulerProvider get() {
      return Preconditions.checkNotNull(
          appComponent.getSchedulerProvider(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
