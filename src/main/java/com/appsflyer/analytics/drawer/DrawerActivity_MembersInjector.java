/*
 * Dagger members injector for DrawerActivity. It keeps one provider per injected field.
 * injectMembers sets the inherited account manager through AmplitudeActivity's injector, then the
 * presenter and the event tracker, each taken from its provider at injection time. The static
 * helpers set a single field each.
 */
package com.appsflyer.analytics.drawer;

import com.appsflyer.analytics.AfAccountManager;
import com.appsflyer.analytics.tracker.AmplitudeActivity_MembersInjector;
import com.appsflyer.analytics.tracker.EventTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DrawerActivity_MembersInjector implements MembersInjector<DrawerActivity> {
  private final Provider<AfAccountManager> accountManagerProvider;

  private final Provider<DrawerContract.Presenter> drawerPresenterProvider;

  private final Provider<EventTracker> eventTrackerProvider;

  public DrawerActivity_MembersInjector(
      Provider<AfAccountManager> accountManagerProvider,
      Provider<DrawerContract.Presenter> drawerPresenterProvider,
      Provider<EventTracker> eventTrackerProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.drawerPresenterProvider = drawerPresenterProvider;
    this.eventTrackerProvider = eventTrackerProvider;
  }

  public static MembersInjector<DrawerActivity> create(
      Provider<AfAccountManager> accountManagerProvider,
      Provider<DrawerContract.Presenter> drawerPresenterProvider,
      Provider<EventTracker> eventTrackerProvider) {
    return new DrawerActivity_MembersInjector(
        accountManagerProvider, drawerPresenterProvider, eventTrackerProvider);
  }

  @Override
  public void injectMembers(DrawerActivity instance) {
    // A null activity is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass field is filled by AmplitudeActivity's injector, which is handed the provider
    // itself rather than a value.
    AmplitudeActivity_MembersInjector.injectAccountManager(instance, accountManagerProvider);
    instance.drawerPresenter = drawerPresenterProvider.get();
    instance.eventTracker = eventTrackerProvider.get();
  }

  /**
   * Sets only the presenter field, taking a new value from the provider on each call.
   */
  public static void injectDrawerPresenter(
      DrawerActivity instance, Provider<DrawerContract.Presenter> drawerPresenterProvider) {
    instance.drawerPresenter = drawerPresenterProvider.get();
  }

  public static void injectEventTracker(
      DrawerActivity instance, Provider<EventTracker> eventTrackerProvider) {
    instance.eventTracker = eventTrackerProvider.get();
  }
}
