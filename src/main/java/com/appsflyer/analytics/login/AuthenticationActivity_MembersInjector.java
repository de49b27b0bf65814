/*
 * Fills the presenter field of an authentication activity from a provider, and serves the
 * authentication component's inject method. Each injection calls the provider once, so with the
 * factory wired in this package every activity gets its own presenter.
 */
package com.appsflyer.analytics.login;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class AuthenticationActivity_MembersInjector
    implements MembersInjector<AuthenticationActivity> {
  private final Provider<AuthenticationPresenter> authenticationPresenterProvider;

  public AuthenticationActivity_MembersInjector(
      Provider<AuthenticationPresenter> authenticationPresenterProvider) {
    this.authenticationPresenterProvider = authenticationPresenterProvider;
  }

  public static MembersInjector<AuthenticationActivity> create(
      Provider<AuthenticationPresenter> authenticationPresenterProvider) {
    return new AuthenticationActivity_MembersInjector(authenticationPresenterProvider);
  }

  @Override
  public void injectMembers(AuthenticationActivity instance) {
    // A null activity is rejected with NullPointerException before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.authenticationPresenter = authenticationPresenterProvider.get();
  }

  /**
   * Static variant for the single field. Unlike injectMembers, it does no null check on the
   * instance.
   */
  public static void injectAuthenticationPresenter(AuthenticationActivity instance,
      Provider<AuthenticationPresenter> authenticationPresenterProvider) {
    instance.authenticationPresenter = authenticationPresenterProvider.get();
  }
}
