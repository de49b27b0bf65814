/*
 * Fills the @Inject fields of AlertsActivity from five providers given at construction.
 * injectMembers first sets the inherited fields through the AmplitudeActivity and DrawerActivity
 * injectors, then sets this activity's own navigationHelper, presenter and eventTracker. One
 * EventTracker provider feeds both the DrawerActivity field and the activity's own field. Each get
 * call on an unscoped provider may return a different instance. The static inject methods set one
 * field at a time.
 */
package com.appsflyer.analytics.alerts;

import com.appsflyer.analytics.AfAccountManager;
import com.appsflyer.analytics.drawer.DrawerActivity_MembersInjector;
import com.appsflyer.analytics.drawer.DrawerContract;
import com.appsflyer.analytics.tracker.AmplitudeActivity_MembersInjector;
import com.appsflyer.analytics.tracker.EventTracker;
import com.appsflyer.analytics.util.eventbus.NavigationHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlertsActivity_MembersInjector implements MembersInjector<AlertsActivity> {
  /**
   * Used only for the account manager field injected through AmplitudeActivity's injector.
   */
  private final Provider<AfAccountManager> accountManagerProvider;

  private final Provider<DrawerContract.Presenter> drawerPresenterProvider;

  private final Provider<EventTracker> eventTrackerProvider;

  private final Provider<NavigationHelper> navigationHelperProvider;

  private final Provider<AlertsPresenter> presenterProvider;

  public AlertsActivity_MembersInjector(
      Provider<AfAccountManager> accountManagerProvider,
      Provider<DrawerContract.Presenter> drawerPresenterProvider,
      Provider<EventTracker> eventTrackerProvider,
      Provider<NavigationHelper> navigationHelperProvider,
      Provider<AlertsPresenter> presenterProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.drawerPresenterProvider = drawerPresenterProvider;
    this.eventTrackerProvider = eventTrackerProvider;
    this.navigationHelperProvider = navigationHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Keeps the providers without calling them, so dependencies are fetched again on every
   * injectMembers call.
   */
  public static MembersInjector<AlertsActivity> create(
      Provider<AfAccountManager> accountManagerProvider,
      Provider<DrawerContract.Presenter> drawerPresenterProvider,
      Provider<EventTracker> eventTrackerProvider,
      Provider<NavigationHelper> navigationHelperProvider,
      Provider<AlertsPresenter> presenterProvider) {
    return new AlertsActivity_MembersInjector(
        accountManagerProvider,
        drawerPresenterProvider,
        eventTrackerProvider,
        navigationHelperProvider,
        presenterProvider);
  }

  /**
   * Each static helper calls its provider once and assigns one field, leaving the other fields
   * untouched.
   */
  public static void injectEventTracker(
      AlertsActivity instance, Provider<EventTracker> eventTrackerProvider) {
    instance.eventTracker = eventTrackerProvider.get();
  }

  public static void injectNavigationHelper(
      AlertsActivity instance, Provider<NavigationHelper> navigationHelperProvider) {
    instance.navigationHelper = navigationHelperProvider.get();
  }

  public static void injectPresenter(
      AlertsActivity instance, Provider<AlertsPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  @Override
  public void injectMembers(AlertsActivity instance) {
    // Fails before any field is assigned, so a null target never gets partly injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are set before this class's own fields.
    AmplitudeActivity_MembersInjector.injectAccountManager(instance, accountManagerProvider);
    DrawerActivity_MembersInjector.injectDrawerPresenter(instance, drawerPresenterProvider);
    DrawerActivity_MembersInjector.injectEventTracker(instance, eventTrackerProvider);
    instance.navigationHelper = navigationHelperProvider.get();
    instance.presenter = presenterProvider.get();
    // The eventTracker provider is called a second time here, after the DrawerActivity injector
    // already used it.
    instance.eventTracker = eventTrackerProvider.get();
  }
}
