/*
 * Dagger members injector that fills SettingsActivity's injected fields, including inherited ones.
 * injectMembers first passes the account manager, drawer presenter and event tracker fields to the
 * injectors of the classes that declare them, then sets this class's own four fields from their
 * providers. The static inject methods each set one field so that other injectors can reuse them.
 */
package com.appsflyer.analytics.settings;

import com.appsflyer.analytics.AfAccountManager;
import com.appsflyer.analytics.data.source.Preferences;
import com.appsflyer.analytics.drawer.DrawerActivity_MembersInjector;
import com.appsflyer.analytics.drawer.DrawerContract;
import com.appsflyer.analytics.tracker.AmplitudeActivity_MembersInjector;
import com.appsflyer.analytics.tracker.EventTracker;
import com.appsflyer.analytics.util.eventbus.NavigationHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  /**
   * Held as providers rather than values, so each injectMembers call fetches instances anew unless
   * a provider caches them.
   */
  private final Provider<AfAccountManager> accountManagerProvider;

  private final Provider<DrawerContract.Presenter> drawerPresenterProvider;

  private final Provider<EventTracker> eventTrackerProvider;

  private final Provider<NavigationHelper> navigationHelperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<SettingsContract.Presenter> presenterProvider;

  public SettingsActivity_MembersInjector(
      Provider<AfAccountManager> accountManagerProvider,
      Provider<DrawerContract.Presenter> drawerPresenterProvider,
      Provider<EventTracker> eventTrackerProvider,
      Provider<NavigationHelper> navigationHelperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<SettingsContract.Presenter> presenterProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.drawerPresenterProvider = drawerPresenterProvider;
    this.eventTrackerProvider = eventTrackerProvider;
    this.navigationHelperProvider = navigationHelperProvider;
    this.preferencesProvider = preferencesProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SettingsActivity> create(
      Provider<AfAccountManager> accountManagerProvider,
      Provider<DrawerContract.Presenter> drawerPresenterProvider,
      Provider<EventTracker> eventTrackerProvider,
      Provider<NavigationHelper> navigationHelperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<SettingsContract.Presenter> presenterProvider) {
    return new SettingsActivity_MembersInjector(
        accountManagerProvider,
        drawerPresenterProvider,
        eventTrackerProvider,
        navigationHelperProvider,
        preferencesProvider,
        presenterProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    // A null activity is rejected before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    AmplitudeActivity_MembersInjector.injectAccountManager(instance, accountManagerProvider);
    DrawerActivity_MembersInjector.injectDrawerPresenter(instance, drawerPresenterProvider);
    // eventTrackerProvider is queried twice, once for the inherited field and once for this
    // class's own field; both hold the same object only if the provider returns the same one each
    // time.
    DrawerActivity_MembersInjector.injectEventTracker(instance, eventTrackerProvider);
    instance.eventTracker = eventTrackerProvider.get();
    instance.navigationHelper = navigationHelperProvider.get();
    instance.preferences = preferencesProvider.get();
    // The component passes a DoubleCheck provider here, so repeated injections from one component
    // get the same presenter.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Sets only the event tracker field, leaving the others untouched.
   */
  public static void injectEventTracker(
      SettingsActivity instance, Provider<EventTracker> eventTrackerProvider) {
    instance.eventTracker = eventTrackerProvider.get();
  }

  public static void injectNavigationHelper(
      SettingsActivity instance, Provider<NavigationHelper> navigationHelperProvider) {
    instance.navigationHelper = navigationHelperProvider.get();
  }

  public static void injectPreferences(
      SettingsActivity instance, Provider<Preferences> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }

  public static void injectPresenter(
      SettingsActivity instance, Provider<SettingsContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
