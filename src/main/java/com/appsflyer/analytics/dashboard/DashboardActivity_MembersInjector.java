/*
 * Fills a DashboardActivity's injected fields from one Provider per dependency. The constructor,
 * or create, takes all thirteen providers in a fixed order. injectMembers first sets the three
 * superclass fields through the AmplitudeActivity and DrawerActivity injector helpers, then
 * assigns each of this class's own fields with one get call. The static inject methods each set a
 * single field for callers that need only that member. Direct assignment works only because the
 * activity's fields are package-visible.
 */
package com.appsflyer.analytics.dashboard;

import com.appsflyer.analytics.AfAccountManager;
import com.appsflyer.analytics.dashboard.overview.OverviewContract;
import com.appsflyer.analytics.dashboard.overview.RgbColorsProvider;
import com.appsflyer.analytics.dashboard.utils.StringProvider;
import com.appsflyer.analytics.data.source.AppsRepository;
import com.appsflyer.analytics.drawer.DrawerActivity_MembersInjector;
import com.appsflyer.analytics.drawer.DrawerContract;
import com.appsflyer.analytics.tracker.AmplitudeActivity_MembersInjector;
import com.appsflyer.analytics.tracker.EventTracker;
import com.appsflyer.analytics.util.schedulers.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DashboardActivity_MembersInjector implements MembersInjector<DashboardActivity> {
  /**
   * The first three providers serve fields declared in superclasses and are passed to those
   * classes' injector helpers rather than assigned here.
   */
  private final Provider<AfAccountManager> accountManagerProvider;

  private final Provider<DrawerContract.Presenter> drawerPresenterProvider;

  private final Provider<EventTracker> eventTrackerProvider;

  private final Provider<DashboardContract.Presenter> presenterProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<AppsRepository> appsRepositoryProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  /**
   * Two providers share each of the model, delegate and colour-provider types, and only their
   * constructor position tells them apart. Swapping arguments in create would therefore swap the
   * app and account bindings without any type error.
   */
  private final Provider<OverviewContract.Model> dashboardModelProvider;

  private final Provider<OverviewContract.Model> accountModelProvider;

  private final Provider<DashboardContract.Delegate> dashboardDelegateProvider;

  private final Provider<DashboardContract.Delegate> accountDelegateProvider;

  private final Provider<RgbColorsProvider> msColorsProvider;

  private final Provider<RgbColorsProvider> appsColorsProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public DashboardActivity_MembersInjector(Provider<AfAccountManager> accountManagerProvider,
      Provider<DrawerContract.Presenter> drawerPresenterProvider,
      Provider<EventTracker> eventTrackerProvider,
      Provider<DashboardContract.Presenter> presenterProvider,
      Provider<StringProvider> stringProvider,
      Provider<AppsRepository> appsRepositoryProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<OverviewContract.Model> dashboardModelProvider,
      Provider<OverviewContract.Model> accountModelProvider,
      Provider<DashboardContract.Delegate> dashboardDelegateProvider,
      Provider<DashboardContract.Delegate> accountDelegateProvider,
      Provider<RgbColorsProvider> msColorsProvider,
      Provider<RgbColorsProvider> appsColorsProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.drawerPresenterProvider = drawerPresenterProvider;
    this.eventTrackerProvider = eventTrackerProvider;
    this.presenterProvider = presenterProvider;
    this.stringProvider = stringProvider;
    this.appsRepositoryProvider = appsRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.dashboardModelProvider = dashboardModelProvider;
    this.accountModelProvider = accountModelProvider;
    this.dashboardDelegateProvider = dashboardDelegateProvider;
    this.accountDelegateProvider = accountDelegateProvider;
    this.msColorsProvider = msColorsProvider;
    this.appsColorsProvider = appsColorsProvider;
  }

  /**
   * Takes the same argument order as the constructor and passes every argument through unchanged.
   */
  public static MembersInjector<DashboardActivity> create(
      Provider<AfAccountManager> accountManagerProvider,
      Provider<DrawerContract.Presenter> drawerPresenterProvider,
      Provider<EventTracker> eventTrackerProvider,
      Provider<DashboardContract.Presenter> presenterProvider,
      Provider<StringProvider> stringProvider,
      Provider<AppsRepository> appsRepositoryProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<OverviewContract.Model> dashboardModelProvider,
      Provider<OverviewContract.Model> accountModelProvider,
      Provider<DashboardContract.Delegate> dashboardDelegateProvider,
      Provider<DashboardContract.Delegate> accountDelegateProvider,
      Provider<RgbColorsProvider> msColorsProvider,
      Provider<RgbColorsProvider> appsColorsProvider) {
    return new DashboardActivity_MembersInjector(accountManagerProvider, drawerPresenterProvider, eventTrackerProvider, presenterProvider, stringProvider, appsRepositoryProvider, schedulerProvider, dashboardModelProvider, accountModelProvider, dashboardDelegateProvider, accountDelegateProvider, msColorsProvider, appsColorsProvider);
  }

  @Override
  public void injectMembers(DashboardActivity instance) {
    // Rejects null with a NullPointerException before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are set first, then this class's own fields, in declaration order.
    AmplitudeActivity_MembersInjector.injectAccountManager(instance, accountManagerProvider);
    DrawerActivity_MembersInjector.injectDrawerPresenter(instance, drawerPresenterProvider);
    DrawerActivity_MembersInjector.injectEventTracker(instance, eventTrackerProvider);
    // Each get runs once per injection; whether a later call returns the same instance depends on
    // how the provider is bound.
    instance.presenter = presenterProvider.get();
    instance.stringProvider = stringProvider.get();
    instance.appsRepository = appsRepositoryProvider.get();
    instance.schedulerProvider = schedulerProvider.get();
    instance.dashboardModel = dashboardModelProvider.get();
    instance.accountModel = accountModelProvider.get();
    instance.dashboardDelegate = dashboardDelegateProvider.get();
    instance.accountDelegate = accountDelegateProvider.get();
    instance.msColorsProvider = msColorsProvider.get();
    instance.appsColorsProvider = appsColorsProvider.get();
  }

  /**
   * Sets only the presenter field, and each method below likewise sets just its one field.
   */
  public static void injectPresenter(DashboardActivity instance,
      Provider<DashboardContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectStringProvider(DashboardActivity instance,
      Provider<StringProvider> stringProvider) {
    instance.stringProvider = stringProvider.get();
  }

  public static void injectAppsRepository(DashboardActivity instance,
      Provider<AppsRepository> appsRepositoryProvider) {
    instance.appsRepository = appsRepositoryProvider.get();
  }

  public static void injectSchedulerProvider(DashboardActivity instance,
      Provider<SchedulerProvider> schedulerProvider) {
    instance.schedulerProvider = schedulerProvider.get();
  }

  public static void injectDashboardModel(DashboardActivity instance,
      Provider<OverviewContract.Model> dashboardModelProvider) {
    instance.dashboardModel = dashboardModelProvider.get();
  }

  public static void injectAccountModel(DashboardActivity instance,
      Provider<OverviewContract.Model> accountModelProvider) {
    instance.accountModel = accountModelProvider.get();
  }

  public static void injectDashboardDelegate(DashboardActivity instance,
      Provider<DashboardContract.Delegate> dashboardDelegateProvider) {
    instance.dashboardDelegate = dashboardDelegateProvider.get();
  }

  public static void injectAccountDelegate(DashboardActivity instance,
      Provider<DashboardContract.Delegate> accountDelegateProvider) {
    instance.accountDelegate = accountDelegateProvider.get();
  }

  public static void injectMsColorsProvider(DashboardActivity instance,
      Provider<RgbColorsProvider> msColorsProvider) {
    instance.msColorsProvider = msColorsProvider.get();
  }

  public static void injectAppsColorsProvider(DashboardActivity instance,
      Provider<RgbColorsProvider> appsColorsProvider) {
    instance.appsColorsProvider = appsColorsProvider.get();
  }
}
