/*
 * Implements AppComponent by connecting every binding to a provider once, at construction. The
 * getters and inject methods are then served from those providers. initialize creates the
 * providers in dependency order, and each factory receives the providers it needs, so a provider
 * must be assigned before any line that passes it on. Most bindings are wrapped in DoubleCheck,
 * which caches the first result and makes it a component-wide singleton. The injectors for the
 * activity, service and application reuse those same providers. Builder refuses to build without
 * an ApplicationModule, the only module instance it holds.
 */
package com.appsflyer.analytics.data.source;

import android.content.Context;

import com.appsflyer.analytics.AfAccountManager;
import com.appsflyer.analytics.AfAccountManager_Factory;
import com.appsflyer.analytics.ApplicationModule;
import com.appsflyer.analytics.ApplicationModule_ProvideContextFactory;
import com.appsflyer.analytics.AppsFlyerApplication;
import com.appsflyer.analytics.AppsFlyerApplication_MembersInjector;
import com.appsflyer.analytics.apps.ConfigController;
import com.appsflyer.analytics.apps.FirebaseConfigController;
import com.appsflyer.analytics.apps.FirebaseConfigController_Factory;
import com.appsflyer.analytics.data.source.remote.ApiController;
import com.appsflyer.analytics.data.source.remote.ApiControllerImpl_Factory;
import com.appsflyer.analytics.data.source.remote.AppsRemoteDataSource;
import com.appsflyer.analytics.data.source.remote.AppsRemoteDataSource_Factory;
import com.appsflyer.analytics.push.CancelNotificationService;
import com.appsflyer.analytics.push.CancelNotificationService_MembersInjector;
import com.appsflyer.analytics.tracker.AmplitudeActivity;
import com.appsflyer.analytics.tracker.AmplitudeActivity_MembersInjector;
import com.appsflyer.analytics.tracker.EventTracker;
import com.appsflyer.analytics.tracker.EventTrackerImpl_Factory;
import com.appsflyer.analytics.util.eventbus.ActivityNavigation_Factory;
import com.appsflyer.analytics.util.eventbus.EventBus;
import com.appsflyer.analytics.util.eventbus.EventBusImpl_Factory;
import com.appsflyer.analytics.util.eventbus.NavigationHelper;
import com.appsflyer.analytics.util.schedulers.BaseSchedulerProvider;
import com.appsflyer.analytics.util.schedulers.BaseSchedulerProvider_Factory;
import com.appsflyer.analytics.util.schedulers.SchedulerProvider;
import com.appsflyer.android.authenticator.controller.MobileLoginController;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Provider fields are assigned only in initialize, which the private constructor always runs, so
   * every field is set before a getter can be reached.
   */
  private Provider<Context> provideContextProvider;
  private Provider<AppSettings> provideSettingsModelProvider;
  /**
   * Fills PreferencesImpl's fields after construction, using the context provider.
   */
  private MembersInjector<PreferencesImpl> preferencesImplMembersInjector;
  private Provider<PreferencesImpl> preferencesImplProvider;
  private Provider<Preferences> providePreferencesProvider;

  private Provider<AfAccountManager> afAccountManagerProvider;
  /**
   * Unscoped, so each get builds a new controller; provideMobileLoginControllerProvider is the
   * cached view of it.
   */
  private Provider<AnalyticsMobileLoginController> analyticsMobileLoginControllerProvider;
  private Provider<MobileLoginController> provideMobileLoginControllerProvider;
  private Provider<ApiController> provideApiControllerProvider;
  private Provider<AppsRemoteDataSource> appsRemoteDataSourceProvider;
  private Provider<AppsRepository> appsRepositoryProvider;
  private Provider<TotangoModel> totangoModelProvider;
  /**
   * The two scheduler fields return the same cached BaseSchedulerProvider, one typed as the
   * concrete class and the other as the interface.
   */
  private Provider<BaseSchedulerProvider> baseSchedulerProvider;
  private Provider<SchedulerProvider> provideSchedulerProvider;
  private Provider<EventTracker> provideEventTrackerProvider;
  private Provider<EventBus> provideEventBusProvider;
  private Provider<FirebaseConfigController> firebaseConfigControllerProvider;
  private Provider<ConfigController> provideConfigControllerProvider;
  private Provider<NavigationHelper> provideNavigationProvider;
  private MembersInjector<AmplitudeActivity> amplitudeActivityMembersInjector;
  private MembersInjector<CancelNotificationService> cancelNotificationServiceMembersInjector;
  private MembersInjector<AppsFlyerApplication> appsFlyerApplicationMembersInjector;

  public static Builder builder() {
    return new Builder();
  }

  private DaggerAppComponent(Builder builder) {
    // Only providers are connected here; DoubleCheck and the factories create nothing until a
    // getter or inject call pulls on them.
    initialize(builder);
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Context comes from the supplied ApplicationModule, which is why Builder.build refuses to
    // proceed when the module is missing.
    this.provideContextProvider = DoubleCheck.provider(ApplicationModule_ProvideContextFactory.create(builder.applicationModule));
    // The raw Provider cast lets the SingletonAppSettings factory serve the AppSettings interface
    // type.
    this.provideSettingsModelProvider = DoubleCheck.provider((Provider) SingletonAppSettings_Factory.create());
    // Preferences chain: this injector gets the context, the factory below uses the injector, and
    // DoubleCheck over the factory yields one PreferencesImpl exposed as Preferences.
    this.preferencesImplMembersInjector = PreferencesImpl_MembersInjector.create(provideContextProvider);
    this.preferencesImplProvider = PreferencesImpl_Factory.create(preferencesImplMembersInjector);
    this.providePreferencesProvider = DoubleCheck.provider((Provider) preferencesImplProvider);
    // Needs the context, settings and preferences providers, so it must come after the lines that
    // assign them.
    this.afAccountManagerProvider = DoubleCheck.provider(AfAccountManager_Factory.create(provideContextProvider, provideSettingsModelProvider, providePreferencesProvider));
    // A no-op members injector is used, so constructing the controller is all the setup it gets.
    this.analyticsMobileLoginControllerProvider = AnalyticsMobileLoginController_Factory.create(MembersInjectors.<AnalyticsMobileLoginController>noOp());
    // This cache is what makes MobileLoginController a singleton, while the factory it wraps still
    // builds a new object on each get.
    this.provideMobileLoginControllerProvider = DoubleCheck.provider((Provider) analyticsMobileLoginControllerProvider);
    this.provideApiControllerProvider = DoubleCheck.provider((Provider) ApiControllerImpl_Factory.create());
    // Takes the cached account manager, login controller and API controller, so every consumer of
    // the remote source shares the same collaborators.
    this.appsRemoteDataSourceProvider = DoubleCheck.provider(AppsRemoteDataSource_Factory.create(afAccountManagerProvider, provideMobileLoginControllerProvider, provideApiControllerProvider));
    // The repository gets the same Preferences instance that getPreferences returns.
    this.appsRepositoryProvider = DoubleCheck.provider(AppsRepository_Factory.create(appsRemoteDataSourceProvider, providePreferencesProvider));
    this.totangoModelProvider = DoubleCheck.provider(TotangoModel_Factory.create(afAccountManagerProvider));
    this.baseSchedulerProvider = DoubleCheck.provider(BaseSchedulerProvider_Factory.create());
    // Wraps an already cached provider, so both scheduler fields return the same
    // BaseSchedulerProvider.
    this.provideSchedulerProvider = DoubleCheck.provider((Provider) baseSchedulerProvider);
    this.provideEventTrackerProvider = DoubleCheck.provider((Provider) EventTrackerImpl_Factory.create());
    this.provideEventBusProvider = DoubleCheck.provider((Provider) EventBusImpl_Factory.create());
    this.firebaseConfigControllerProvider = DoubleCheck.provider(FirebaseConfigController_Factory.create());
    this.provideConfigControllerProvider = DoubleCheck.provider((Provider) firebaseConfigControllerProvider);
    this.provideNavigationProvider = DoubleCheck.provider((Provider) ActivityNavigation_Factory.create());
    // Injectors reuse the singleton providers, so an injected AmplitudeActivity gets the same
    // AfAccountManager that getAppAccountManager returns.
    this.amplitudeActivityMembersInjector = AmplitudeActivity_MembersInjector.create(afAccountManagerProvider);
    this.cancelNotificationServiceMembersInjector = CancelNotificationService_MembersInjector.create(providePreferencesProvider);
    this.appsFlyerApplicationMembersInjector = AppsFlyerApplication_MembersInjector.create(provideEventTrackerProvider);
  }

  @Override
  public AppsRepository getAppRepository() {
    // The first call builds the repository together with its remote source and that source's
    // collaborators; later calls return the cached instance.
    return appsRepositoryProvider.get();
  }

  @Override
  public AppSettings getSettingsModel() {
    return provideSettingsModelProvider.get();
  }

  @Override
  public Preferences getPreferences() {
    return providePreferencesProvider.get();
  }

  @Override
  public SchedulerProvider getSchedulerProvider() {
    return provideSchedulerProvider.get();
  }

  @Override
  public EventTracker getEventTracker() {
    return provideEventTrackerProvider.get();
  }

  @Override
  public EventBus getEventBus() {
    return provideEventBusProvider.get();
  }

  @Override
  public ConfigController getConfigController() {
    return provideConfigControllerProvider.get();
  }

  @Override
  public NavigationHelper getNavigationHelper() {
    return provideNavigationProvider.get();
  }

  @Override
  public AfAccountManager getAppAccountManager() {
    return afAccountManagerProvider.get();
  }

  @Override
  public TotangoModel getTotangoModel() {
    return totangoModelProvider.get();
  }

  @Override
  public void inject(AmplitudeActivity baseActivity) {
    // The object already exists, so only its fields are filled here instead of building it through
    // a factory.
    amplitudeActivityMembersInjector.injectMembers(baseActivity);
  }

  @Override
  public void inject(CancelNotificationService cancelNotificationService) {
    cancelNotificationServiceMembersInjector.injectMembers(cancelNotificationService);
  }

  @Override
  public void inject(AppsFlyerApplication applicationComponent) {
    appsFlyerApplicationMembersInjector.injectMembers(applicationComponent);
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {
    }

    public AppComponent build() {
      // Checked at build time so a missing module fails at once, naming the module class, instead
      // of failing later in initialize.
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // A null module is rejected here by checkNotNull, which throws before the field is set.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}
