/*
 * Dagger factory for the authentication presenter. get pulls an account manager and an event
 * tracker from their providers and builds a new presenter on every call, so nothing is shared
 * between requests. The static helpers either wrap providers into a factory or build a presenter
 * directly from ready instances.
 */
package com.appsflyer.analytics.login;

import com.appsflyer.analytics.AfAccountManager;
import com.appsflyer.analytics.tracker.EventTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class AuthenticationPresenter_Factory implements Factory<AuthenticationPresenter> {
  private final Provider<AfAccountManager> accountManagerProvider;

  private final Provider<EventTracker> eventTrackerProvider;

  public AuthenticationPresenter_Factory(
      Provider<AfAccountManager> accountManagerProvider,
      Provider<EventTracker> eventTrackerProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.eventTrackerProvider = eventTrackerProvider;
  }

  @Override
  public AuthenticationPresenter get() {
    // The providers are read on every call, so whether the dependencies themselves are shared
    // depends on what the providers return.
    return new AuthenticationPresenter(accountManagerProvider.get(), eventTrackerProvider.get());
  }

  public static Factory<AuthenticationPresenter> create(
      Provider<AfAccountManager> accountManagerProvider,
      Provider<EventTracker> eventTrackerProvider) {
    return new AuthenticationPresenter_Factory(accountManagerProvider, eventTrackerProvider);
  }

  /**
   * Builds a presenter without providers, from instances the caller already holds.
   */
  public static AuthenticationPresenter newAuthenticationPresenter(
      AfAccountManager accountManager, EventTracker eventTracker) {
    return new AuthenticationPresenter(accountManager, eventTracker);
  }
}
