/*
 * Builds and wires the dependencies that an AppsActivity receives. The Builder takes a required
 * AppComponent, the private constructor runs initialize to connect every provider, and inject
 * passes the activity to a single members injector. Most dependencies are fetched from the
 * AppComponent through small provider classes that call its getter on every get and reject a null
 * result. In initialize a provider has to be assigned before any factory that takes it is created.
 * The drawer presenter is the one binding wrapped in DoubleCheck, so every injection through one
 * component instance receives the same drawer presenter.
 */
package com.appsflyer.analytics.apps;

import com.appsflyer.analytics.AfAccountManager;
import com.appsflyer.analytics.crm.CrmAdapter;
import com.appsflyer.analytics.crm.CrmAdapter_Factory;
import com.appsflyer.analytics.data.source.AppComponent;
import com.appsflyer.analytics.data.source.AppSettings;
import com.appsflyer.analytics.data.source.AppsRepository;
import com.appsflyer.analytics.data.source.Preferences;
import com.appsflyer.analytics.data.source.TotangoModel;
import com.appsflyer.analytics.drawer.DrawerContract;
import com.appsflyer.analytics.drawer.DrawerPresenter;
import com.appsflyer.analytics.drawer.DrawerPresenter_Factory;
import com.appsflyer.analytics.tracker.EventTracker;
import com.appsflyer.analytics.util.eventbus.NavigationHelper;
import com.appsflyer.analytics.util.schedulers.SchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppsComponent implements AppsComponent {
  /**
   * Each provider field is assigned once in initialize and then only read, either by the factories
   * built there or, for the members injector, by inject.
   */
  private Provider<AfAccountManager> getAppAccountManagerProvider;

  private Provider<AppsRepository> getAppRepositoryProvider;

  private Provider<DrawerPresenter> drawerPresenterProvider;

  private Provider<DrawerContract.Presenter> providePresenterProvider;

  private Provider<EventTracker> getEventTrackerProvider;

  private Provider<NavigationHelper> getNavigationHelperProvider;

  private Provider<TotangoModel> getTotangoModelProvider;

  private Provider<AppSettings> getSettingsModelProvider;

  private Provider<SchedulerProvider> getSchedulerProvider;

  private Provider<ConfigController> getConfigControllerProvider;

  private Provider<AppsPresenter> appsPresenterProvider;

  private Provider<MyAppsAdapter> myAppsAdapterProvider;

  private Provider<CrmAdapter> crmAdapterProvider;

  private Provider<Preferences> getPreferencesProvider;

  private MembersInjector<AppsActivity> appsActivityMembersInjector;

  /**
   * Entry point for building the component; appComponent must be set on the returned Builder
   * before build is called, or build throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters because factories capture the provider fields' current values, so a
   * provider still null when a factory is created would stay null inside it; for example
   * getAppRepositoryProvider is set before both the drawer presenter factory and the apps
   * presenter factory that take it.
   */
  private void initialize(final Builder builder) {
    this.getAppAccountManagerProvider =
        new AppAccountManagerProvider(builder.appComponent);
    this.getAppRepositoryProvider =
        new AppRepositoryProvider(builder.appComponent);
    this.drawerPresenterProvider =
        DrawerPresenter_Factory.create(getAppRepositoryProvider);
    // DoubleCheck.provider caches the first DrawerPresenter obtained and returns that instance on
    // later calls; the raw Provider cast lets the DrawerPresenter provider be stored as a provider
    // of DrawerContract.Presenter.
    this.providePresenterProvider =
        DoubleCheck.provider((Provider) drawerPresenterProvider);
    this.getEventTrackerProvider =
        new EventTrackerProvider(builder.appComponent);
    this.getNavigationHelperProvider =
        new NavigationHelperProvider(builder.appComponent);
    this.getTotangoModelProvider =
        new TotangoModelProvider(builder.appComponent);
    this.getSettingsModelProvider =
        new SettingsModelProvider(builder.appComponent);
    this.getSchedulerProvider =
        new SchedulerProviderProvider(builder.appComponent);
    this.getConfigControllerProvider =
        new ConfigControllerProvider(builder.appComponent);
    // Six providers are passed in the order of the factory's create parameters; the repository
    // provider here is the same instance the drawer presenter factory received.
    this.appsPresenterProvider =
        AppsPresenter_Factory.create(
            getAppRepositoryProvider,
            getTotangoModelProvider,
            getSettingsModelProvider,
            getSchedulerProvider,
            getEventTrackerProvider,
            getConfigControllerProvider);
    // Both adapter factories receive a no-op members injector, so only their constructors take
    // part in building them.
    this.myAppsAdapterProvider =
        MyAppsAdapter_Factory.create(MembersInjectors.<MyAppsAdapter>noOp());
    this.crmAdapterProvider =
        CrmAdapter_Factory.create(MembersInjectors.<CrmAdapter>noOp());
    this.getPreferencesProvider =
        new PreferencesProvider(builder.appComponent);
    // The activity injector takes eight providers, in the order of its create parameters; the
    // drawer presenter goes in through the cached providePresenterProvider rather than the raw
    // factory.
    this.appsActivityMembersInjector =
        AppsActivity_MembersInjector.create(
            getAppAccountManagerProvider,
            providePresenterProvider,
            getEventTrackerProvider,
            getNavigationHelperProvider,
            appsPresenterProvider,
            myAppsAdapterProvider,
            crmAdapterProvider,
            getPreferencesProvider);
  }

  @Override
  public void inject(AppsActivity appsActivity) {
    // Fills the activity's injected members from the providers built in initialize; it can be
    // called again for a new activity instance with the same component.
    appsActivityMembersInjector.injectMembers(appsActivity);
  }

  /**
   * Private, so the only way in is Builder.build, which has already ensured appComponent is set.
   */
  private DaggerAppsComponent(Builder builder) {
    initialize(builder);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    public Builder appComponent(AppComponent appComponent) {
      // A null argument is rejected here, at the moment it is set, rather than later at build
      // time.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public AppsComponent build() {
      // Calling build without ever setting appComponent ends here with an IllegalStateException
      // that names the missing type.
      if (appComponent == null) {
        throw new IllegalStateException(
            AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppsComponent(this);
    }
  }

  /**
   * Each of these provider classes keeps the AppComponent and calls its getter on every get
   * without caching the result, so whatever the AppComponent returns at that moment is what the
   * consumer receives.
   */
  private static class PreferencesProvider implements Provider<Preferences> {
    private final AppComponent appComponent;

    PreferencesProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Preferences get() {
      Preferences provided = appComponent.getPreferences();
      // A null from the AppComponent getter becomes a NullPointerException here instead of
      // reaching the injected field; the same check is repeated in every provider class below.
      if (provided == null) {
        throw new NullPointerException(
            "Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Supplies the ConfigController that the apps presenter factory receives.
   */
  private static class ConfigControllerProvider implements Provider<ConfigController> {
    private final AppComponent appComponent;

    ConfigControllerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ConfigController get() {
      ConfigController provided = appComponent.getConfigController();
      if (provided == null) {
        throw new NullPointerException(
            "Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * The name repeats Provider because the type being supplied is itself called SchedulerProvider.
   */
  private static class SchedulerProviderProvider implements Provider<SchedulerProvider> {
    private final AppComponent appComponent;

    SchedulerProviderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SchedulerProvider get() {
      SchedulerProvider provided = appComponent.getSchedulerProvider();
      if (provided == null) {
        throw new NullPointerException(
            "Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  private static class SettingsModelProvider implements Provider<AppSettings> {
    private final AppComponent appComponent;

    SettingsModelProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppSettings get() {
      AppSettings provided = appComponent.getSettingsModel();
      if (provided == null) {
        throw new NullPointerException(
            "Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  private static class TotangoModelProvider implements Provider<TotangoModel> {
    private final AppComponent appComponent;

    TotangoModelProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public TotangoModel get() {
      TotangoModel provided = appComponent.getTotangoModel();
      if (provided == null) {
        throw new NullPointerException(
            "Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  private static class NavigationHelperProvider implements Provider<NavigationHelper> {
    private final AppComponent appComponent;

    NavigationHelperProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public NavigationHelper get() {
      NavigationHelper provided = appComponent.getNavigationHelper();
      if (provided == null) {
        throw new NullPointerException(
            "Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  private static class EventTrackerProvider implements Provider<EventTracker> {
    private final AppComponent appComponent;

    EventTrackerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public EventTracker get() {
      EventTracker provided = appComponent.getEventTracker();
      if (provided == null) {
        throw new NullPointerException(
            "Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Its result feeds both presenter factories, so a change in what the AppComponent's
   * getAppRepository returns affects the drawer and the apps presenter alike.
   */
  private static class AppRepositoryProvider implements Provider<AppsRepository> {
    private final AppComponent appComponent;

    AppRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppsRepository get() {
      AppsRepository provided = appComponent.getAppRepository();
      if (provided == null) {
        throw new NullPointerException(
            "Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Supplies the account manager that only the activity members injector receives.
   */
  private static class AppAccountManagerProvider implements Provider<AfAccountManager> {
    private final AppComponent appComponent;

    AppAccountManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AfAccountManager get() {
      AfAccountManager provided = appComponent.getAppAccountManager();
      if (provided == null) {
        throw new NullPointerException(
            "Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }
}
