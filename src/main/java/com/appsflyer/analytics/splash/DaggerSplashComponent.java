/*
 * Builds the dependency graph for the splash screen from an AppComponent given to the Builder.
 * initialize() creates adapters that forward to the AppComponent's getters for the account
 * manager, event tracker, app repository, schedulers and preferences. From those it builds the
 * factories for AuthenticationPresenter, AlertConverter and SplashPresenter. The splash presenter
 * factory is wrapped so that one component returns a single presenter instance. inject() hands a
 * SplashActivity to a members injector that sets both presenters.
 */
package com.appsflyer.analytics.splash;

import com.appsflyer.analytics.AfAccountManager;
import com.appsflyer.analytics.alerts.AlertConverter;
import com.appsflyer.analytics.alerts.AlertConverter_Factory;
import com.appsflyer.analytics.dashboard.utils.NumberFormatter_Factory;
import com.appsflyer.analytics.data.source.AppComponent;
import com.appsflyer.analytics.data.source.AppsRepository;
import com.appsflyer.analytics.data.source.Preferences;
import com.appsflyer.analytics.login.AuthenticationPresenter;
import com.appsflyer.analytics.login.AuthenticationPresenter_Factory;
import com.appsflyer.analytics.tracker.EventTracker;
import com.appsflyer.analytics.util.schedulers.SchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSplashComponent implements SplashComponent {
  private Provider<AfAccountManager> getAppAccountManagerProvider;

  private Provider<EventTracker> getEventTrackerProvider;

  private Provider<AuthenticationPresenter> authenticationPresenterProvider;

  private Provider<AppsRepository> getAppRepositoryProvider;

  private Provider<AlertConverter> alertConverterProvider;

  private Provider<SchedulerProvider> getSchedulerProvider;

  private Provider<Preferences> getPreferencesProvider;

  private Provider<SplashPresenter> splashPresenterProvider;

  private Provider<SplashContract.Presenter> providePresenterProvider;

  private MembersInjector<SplashActivity> splashActivityMembersInjector;

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Suppresses the unchecked warning caused by the raw Provider cast that adapts the wrapped
   * provider to SplashContract.Presenter.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Assignment order follows dependencies: each factory below receives providers that must
    // already be assigned, or it would capture null.
    this.getAppAccountManagerProvider =
        new com_appsflyer_analytics_data_source_AppComponent_getAppAccountManager(
            builder.appComponent);

    this.getEventTrackerProvider =
        new com_appsflyer_analytics_data_source_AppComponent_getEventTracker(
            builder.appComponent);

    // Unlike the splash presenter, this provider is not wrapped in DoubleCheck in this component.
    this.authenticationPresenterProvider =
        AuthenticationPresenter_Factory.create(
            getAppAccountManagerProvider, getEventTrackerProvider);

    this.getAppRepositoryProvider =
        new com_appsflyer_analytics_data_source_AppComponent_getAppRepository(
            builder.appComponent);

    // Built only from the NumberFormatter factory; neither AlertConverter nor NumberFormatter
    // comes from the AppComponent.
    this.alertConverterProvider =
        AlertConverter_Factory.create(NumberFormatter_Factory.create());

    this.getSchedulerProvider =
        new com_appsflyer_analytics_data_source_AppComponent_getSchedulerProvider(
            builder.appComponent);

    this.getPreferencesProvider =
        new com_appsflyer_analytics_data_source_AppComponent_getPreferences(builder.appComponent);

    // SplashPresenter takes the repository, the alert converter, the schedulers and the
    // preferences, in this argument order.
    this.splashPresenterProvider =
        SplashPresenter_Factory.create(
            getAppRepositoryProvider,
            alertConverterProvider,
            getSchedulerProvider,
            getPreferencesProvider);

    // The @Binds presenter is scoped, so the implementation provider is wrapped once
    this.providePresenterProvider = (Provider) DoubleCheck.provider(splashPresenterProvider);

    // The injector receives the DoubleCheck-wrapped provider, which keeps the first presenter it
    // creates. Repeated inject() calls on this component share one presenter, while a new
    // component, such as one built on a later onCreate, yields a new presenter.
    this.splashActivityMembersInjector =
        SplashActivity_MembersInjector.create(
            authenticationPresenterProvider, providePresenterProvider);
  }

  /**
   * Fields are resolved at this call through the injector built in initialize().
   */
  @Override
  public void inject(SplashActivity splashActivity) {
    splashActivityMembersInjector.injectMembers(splashActivity);
  }

  /**
   * Only reachable through Builder.build(), which has already rejected a missing AppComponent.
   */
  private DaggerSplashComponent(Builder builder) {

    initialize(builder);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    public SplashComponent build() {
      // A Builder on which appComponent(...) was never called fails here with
      // IllegalStateException naming AppComponent.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSplashComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null argument fails immediately with NullPointerException.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Each adapter below calls its AppComponent getter on every get() and turns a null result into a
   * NullPointerException with this message.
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
      return Preconditions.checkNotNull(
          appComponent.getAppAccountManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_appsflyer_analytics_data_source_AppComponent_getEventTracker
      implements Provider<EventTracker> {
    private final AppComponent appComponent;

    com_appsflyer_analytics_data_source_AppComponent_getEventTracker(
        AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public EventTracker get() {
      return Preconditions.checkNotNull(
          appComponent.getEventTracker(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_appsflyer_analytics_data_source_AppComponent_getAppRepository
      implements Provider<AppsRepository> {
    private final AppComponent appComponent;

    com_appsflyer_analytics_data_source_AppComponent_getAppRepository(
        AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppsRepository get() {
      return Preconditions.checkNotNull(
          appComponent.getAppRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_appsflyer_analytics_data_source_AppComponent_getSchedulerProvider
      implements Provider<SchedulerProvider> {
    private final AppComponent appComponent;

    com_appsflyer_analytics_data_source_AppComponent_getSchedulerProvider(
        AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SchedulerProvider get() {
      return Preconditions.checkNotNull(
          appComponent.getSchedulerProvider(),
          "Cannot return null from a non-@Nullable component method");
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
      return Preconditions.checkNotNull(
          appComponent.getPreferences(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
