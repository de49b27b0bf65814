/*
 * Builds and wires the dependency graph for the dashboard screen, then fills a DashboardActivity's
 * injected fields from it. The Builder must be given an AppComponent, and a DashboardModuleIm is
 * created if none is supplied. The constructor runs initialize once to link every Provider to the
 * ones it depends on, and inject hands the activity to a single members injector that reads from
 * them. App-wide services arrive through small adapter classes that call an AppComponent getter on
 * each get and turn a null result into an exception. Every screen-level object passed to the
 * activity, except the string provider, is wrapped in DoubleCheck, so one component instance
 * builds each of them once.
 */
package com.appsflyer.analytics.dashboard;

import com.appsflyer.analytics.AfAccountManager;
import com.appsflyer.analytics.account.AccountDelegate_Factory;
import com.appsflyer.analytics.apps.ConfigController;
import com.appsflyer.analytics.dashboard.metric_converter.AccountSimpleMetricConverter_Factory;
import com.appsflyer.analytics.dashboard.metric_converter.BulkMetricConverter_Factory;
import com.appsflyer.analytics.dashboard.metric_converter.MsMetricConverter_Factory;
import com.appsflyer.analytics.dashboard.metric_converter.PercentMetricConverter_Factory;
import com.appsflyer.analytics.dashboard.metric_converter.SimpleMetricConverter_Factory;
import com.appsflyer.analytics.dashboard.overview.AccountColorProvider_Factory;
import com.appsflyer.analytics.dashboard.overview.MsColorsProvider_Factory;
import com.appsflyer.analytics.dashboard.utils.StringProvider_Factory;
import com.appsflyer.analytics.data.source.AppComponent;
import com.appsflyer.analytics.data.source.AppSettings;
import com.appsflyer.analytics.data.source.AppsRepository;
import com.appsflyer.analytics.data.source.TotangoModel;
import com.appsflyer.analytics.drawer.DrawerPresenter_Factory;
import com.appsflyer.analytics.tracker.EventTracker;
import com.appsflyer.analytics.util.eventbus.EventBus;
import com.appsflyer.analytics.util.schedulers.SchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DaggerDashBoardComponent implements DashBoardComponent {
  /**
   * Fields named get... are adapters over AppComponent, fields named provide... are DoubleCheck
   * caches, and the rest are the uncached factories those caches wrap.
   */
  private Provider getEventBusProvider;

  private Provider getConfigControllerProvider;

  private Provider getEventTrackerProvider;

  private Provider getAppAccountManagerProvider;

  private Provider getAppRepositoryProvider;

  /**
   * This is an AppComponent adapter for AppSettings even though it lacks the get prefix.
   */
  private Provider settingsModelProvider;

  /**
   * Passed to DashboardModel_Factory together with the Ms converter, and fed only by the app
   * repository.
   */
  private MembersInjector dashboardModelMembersInjector;

  private Provider provideMsMetricConverterProvider;

  private Provider dashboardModelProvider;

  private Provider provideModelProvider;

  private Provider getSchedulerProvider;

  private Provider dashboardPresenterProvider;

  /**
   * This is the cached drawer presenter, not the dashboard presenter, which is
   * providePresenterProvider2.
   */
  private Provider providePresenterProvider;

  private Provider provideBulkMetricConverterProvider;

  private Provider simpleMetricConverterProvider;

  private Provider provideSimpleMetricConverterProvider;

  /**
   * Built from PercentMetricConverter_Factory. It fills the CVR converter slot of both overview
   * models.
   */
  private Provider cvrMetricConverterProvider;

  private Provider provideCvrMetricConverterProvider;

  private Provider provideDashboardOverviewModelProvider;

  private Provider provideAccountMetricConverterProvider;

  private Provider provideAccountOverviewModelProvider;

  private Provider drawerPresenterProvider;

  private Provider providePresenterProvider2;

  private Provider getTotangoModelProvider;

  private Provider accountDelegateProvider;

  private Provider provideAccountDelegateProvider;

  private Provider dashboardDelegateProvider;

  private Provider provideDashboardDelegateProvider;

  private Provider provideMsColorsProvider;

  private Provider provideAccountColorsProvider;

  private MembersInjector dashboardActivityMembersInjector;

  private DaggerDashBoardComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The order of assignment matters. Each provider must exist before a factory takes it:
    // getAppRepositoryProvider is read two statements below, so moving it down would hand
    // DrawerPresenter_Factory a null field.
    this.getAppAccountManagerProvider =
        new com_appsflyer_analytics_data_source_AppComponent_getAppAccountManager(
            builder.appComponent);
    this.getAppRepositoryProvider =
        new com_appsflyer_analytics_data_source_AppComponent_getAppRepository(
            builder.appComponent);
    this.drawerPresenterProvider =
        DrawerPresenter_Factory.create(getAppRepositoryProvider);
    // DoubleCheck creates the drawer presenter on the first get and returns that same instance
    // afterwards, which gives it the lifetime of this component.
    this.providePresenterProvider = DoubleCheck.provider(drawerPresenterProvider);
    this.getEventTrackerProvider =
        new com_appsflyer_analytics_data_source_AppComponent_getEventTracker(
            builder.appComponent);
    this.settingsModelProvider =
        new com_appsflyer_analytics_data_source_AppComponent_getSettingsModel(
            builder.appComponent);
    this.dashboardModelMembersInjector =
        DashboardModel_MembersInjector.create(getAppRepositoryProvider);
    // This single cached Ms converter is shared by the dashboard model and by both overview
    // models.
    this.provideMsMetricConverterProvider =
        DoubleCheck.provider(MsMetricConverter_Factory.create());
    this.dashboardModelProvider =
        DashboardModel_Factory.create(
            dashboardModelMembersInjector, provideMsMetricConverterProvider);
    this.provideModelProvider = DoubleCheck.provider(dashboardModelProvider);
    this.getSchedulerProvider =
        new com_appsflyer_analytics_data_source_AppComponent_getSchedulerProvider(
            builder.appComponent);
    this.getEventBusProvider =
        new com_appsflyer_analytics_data_source_AppComponent_getEventBus(builder.appComponent);
    // The presenter receives the cached model, settings, schedulers and event bus. It is cached
    // next, so the activity and every later get see one presenter.
    this.dashboardPresenterProvider =
        DashboardPresenter_Factory.create(
            settingsModelProvider,
            provideModelProvider,
            getSchedulerProvider,
            getEventBusProvider);
    this.providePresenterProvider2 = DoubleCheck.provider(dashboardPresenterProvider);
    this.provideBulkMetricConverterProvider =
        DoubleCheck.provider(BulkMetricConverter_Factory.create());
    this.getConfigControllerProvider =
        new com_appsflyer_analytics_data_source_AppComponent_getConfigController(
            builder.appComponent);
    // The simple and percent converters both read the ConfigController through the adapter, which
    // queries AppComponent again on each get.
    this.simpleMetricConverterProvider =
        SimpleMetricConverter_Factory.create(getConfigControllerProvider);
    this.provideSimpleMetricConverterProvider =
        DoubleCheck.provider(simpleMetricConverterProvider);
    this.cvrMetricConverterProvider = PercentMetricConverter_Factory.create(getConfigControllerProvider);
    this.provideCvrMetricConverterProvider = DoubleCheck.provider(cvrMetricConverterProvider);
    // builder.dashboardModuleIm is never null here, because build substitutes a fresh module
    // instance when none was set.
    this.provideDashboardOverviewModelProvider =
        DoubleCheck.provider(
            DashboardModuleIm_ProvideDashboardOverviewModelFactory.create(
                builder.dashboardModuleIm,
                getAppRepositoryProvider,
                provideBulkMetricConverterProvider,
                provideMsMetricConverterProvider,
                provideSimpleMetricConverterProvider,
                provideCvrMetricConverterProvider));
    this.provideAccountMetricConverterProvider =
        DoubleCheck.provider(AccountSimpleMetricConverter_Factory.create());
    // The account overview model differs from the dashboard one only in its fourth converter: it
    // gets AccountSimpleMetricConverter, which has no dependencies, instead of the
    // ConfigController-backed simple converter. The bulk, Ms and CVR converter instances are
    // shared between the two models.
    this.provideAccountOverviewModelProvider =
        DoubleCheck.provider(
            DashboardModuleIm_ProvideAccountOverviewModelFactory.create(
                builder.dashboardModuleIm,
                getAppRepositoryProvider,
                provideBulkMetricConverterProvider,
                provideMsMetricConverterProvider,
                provideAccountMetricConverterProvider,
                provideCvrMetricConverterProvider));
    // The Totango model is read by both the dashboard delegate and the account delegate.
    this.getTotangoModelProvider =
        new com_appsflyer_analytics_data_source_AppComponent_getTotangoModel(
            builder.appComponent);
    this.dashboardDelegateProvider =
        DashboardDelegate_Factory.create(getTotangoModelProvider, getEventTrackerProvider);
    this.provideDashboardDelegateProvider =
        DoubleCheck.provider(dashboardDelegateProvider);
    this.accountDelegateProvider =
        AccountDelegate_Factory.create(
            getAppRepositoryProvider,
            getTotangoModelProvider,
            getSchedulerProvider,
            getEventTrackerProvider);
    this.provideAccountDelegateProvider = DoubleCheck.provider(accountDelegateProvider);
    this.provideMsColorsProvider = DoubleCheck.provider(MsColorsProvider_Factory.create());
    this.provideAccountColorsProvider =
        DoubleCheck.provider(AccountColorProvider_Factory.create());
    // The arguments are every provider the activity needs. They are listed in the order
    // DashboardActivity_MembersInjector.create takes them, so swapping two of the same raw
    // Provider type would compile but inject the wrong object.
    this.dashboardActivityMembersInjector =
        DashboardActivity_MembersInjector.create(
            getAppAccountManagerProvider,
            providePresenterProvider,
            getEventTrackerProvider,
            providePresenterProvider2,
            StringProvider_Factory.create(),
            getAppRepositoryProvider,
            getSchedulerProvider,
            provideDashboardOverviewModelProvider,
            provideAccountOverviewModelProvider,
            provideDashboardDelegateProvider,
            provideAccountDelegateProvider,
            provideMsColorsProvider,
            provideAccountColorsProvider);
  }

  @Override
  public void inject(DashboardActivity dashboardActivity) {
    // Activities injected through the same component instance receive the same cached presenters,
    // models, delegates and colour providers. Only the adapter-backed services are fetched from
    // AppComponent again.
    dashboardActivityMembersInjector.injectMembers(dashboardActivity);
  }

  /**
   * Collects the component's inputs. Both setters reject null at once, so a bad argument fails at
   * its call site rather than at build.
   */
  public static final class Builder {
    private AppComponent appComponent;

    private DashboardModuleIm dashboardModuleIm;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      if (appComponent == null) {
        throw new NullPointerException();
      } else {
        this.appComponent = appComponent;
        return this;
      }
    }

    public Builder dashboardModuleIm(DashboardModuleIm dashboardModuleIm) {
      if (dashboardModuleIm == null) {
        throw new NullPointerException();
      } else {
        this.dashboardModuleIm = dashboardModuleIm;
        return this;
      }
    }

    /**
     * DashboardModuleIm can be defaulted because it is constructed with no arguments. AppComponent
     * has no default, so leaving it unset throws IllegalStateException naming AppComponent's
     * class.
     */
    public DashBoardComponent build() {
      if (dashboardModuleIm == null) {
        this.dashboardModuleIm = new DashboardModuleIm();
      }
      if (appComponent == null) {
        throw new IllegalStateException(
            AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDashBoardComponent(this);
    }
  }

  /**
   * Holds no cached value: each get calls AppComponent.getEventBus again. A null result surfaces
   * as an exception at the first get, not later at a point of use. The other adapter classes below
   * follow this same pattern.
   */
  private static class com_appsflyer_analytics_data_source_AppComponent_getEventBus implements
      Provider<EventBus> {
    private final AppComponent appComponent;

    com_appsflyer_analytics_data_source_AppComponent_getEventBus(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public EventBus get() {
      EventBus provided = appComponent.getEventBus();
      if (provided == null) {
        throw new NullPointerException(
            "Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Source of the Totango model for the dashboard delegate and the account delegate.
   */
  private static class com_appsflyer_analytics_data_source_AppComponent_getTotangoModel implements
      Provider<TotangoModel> {
    private final AppComponent appComponent;

    com_appsflyer_analytics_data_source_AppComponent_getTotangoModel(AppComponent appComponent) {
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

  /**
   * The event tracker reaches the activity, the dashboard delegate and the account delegate.
   */
  private static class com_appsflyer_analytics_data_source_AppComponent_getEventTracker implements
      Provider<EventTracker> {
    private final AppComponent appComponent;

    com_appsflyer_analytics_data_source_AppComponent_getEventTracker(AppComponent appComponent) {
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
   * The account manager is consumed only by the activity's members injector.
   */
  private static class com_appsflyer_analytics_data_source_AppComponent_getAppAccountManager
      implements
      Provider<AfAccountManager> {
    private final AppComponent appComponent;

    com_appsflyer_analytics_data_source_AppComponent_getAppAccountManager(
        AppComponent appComponent) {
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

  /**
   * The app repository is the most widely shared input. It feeds the drawer presenter, the
   * DashboardModel injector, both overview models, the account delegate and the activity.
   */
  private static class com_appsflyer_analytics_data_source_AppComponent_getAppRepository implements
      Provider<AppsRepository> {
    private final AppComponent appComponent;

    com_appsflyer_analytics_data_source_AppComponent_getAppRepository(AppComponent appComponent) {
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
   * Feeds the simple and percent metric converters. Those converters are cached, so each of them
   * reads this once.
   */
  private static class com_appsflyer_analytics_data_source_AppComponent_getConfigController
      implements
      Provider<ConfigController> {
    private final AppComponent appComponent;

    com_appsflyer_analytics_data_source_AppComponent_getConfigController(
        AppComponent appComponent) {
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
   * Schedulers go to the dashboard presenter, the account delegate and the activity.
   */
  private static class com_appsflyer_analytics_data_source_AppComponent_getSchedulerProvider
      implements
      Provider<SchedulerProvider> {
    private final AppComponent appComponent;

    com_appsflyer_analytics_data_source_AppComponent_getSchedulerProvider(
        AppComponent appComponent) {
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

  /**
   * AppSettings is read only by the dashboard presenter's factory.
   */
  private static class com_appsflyer_analytics_data_source_AppComponent_getSettingsModel implements
      Provider<AppSettings> {
    private final AppComponent appComponent;

    com_appsflyer_analytics_data_source_AppComponent_getSettingsModel(
        AppComponent appComponent) {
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
}
