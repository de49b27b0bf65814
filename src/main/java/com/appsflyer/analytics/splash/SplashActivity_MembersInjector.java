/*
 * Fills a SplashActivity's injected fields from two providers. The inherited authentication
 * presenter is set through AuthenticationActivity's injector, then the activity's own splash
 * presenter is taken from its provider. With the scoped provider DaggerSplashComponent passes in,
 * repeated injections from one component get the same splash presenter.
 */
package com.appsflyer.analytics.splash;

import com.appsflyer.analytics.login.AuthenticationActivity_MembersInjector;
import com.appsflyer.analytics.login.AuthenticationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<AuthenticationPresenter> authenticationPresenterProvider;

  private final Provider<SplashContract.Presenter> splashPresenterProvider;

  public SplashActivity_MembersInjector(
      Provider<AuthenticationPresenter> authenticationPresenterProvider,
      Provider<SplashContract.Presenter> splashPresenterProvider) {
    this.authenticationPresenterProvider = authenticationPresenterProvider;
    this.splashPresenterProvider = splashPresenterProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<AuthenticationPresenter> authenticationPresenterProvider,
      Provider<SplashContract.Presenter> splashPresenterProvider) {
    return new SplashActivity_MembersInjector(
        authenticationPresenterProvider, splashPresenterProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // Rejects a null target before either provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass field is filled first, so authenticationPresenter is set before
    // SplashActivity.onCreate calls setView on it.
    AuthenticationActivity_MembersInjector.injectAuthenticationPresenter(
        instance, authenticationPresenterProvider);
    instance.splashPresenter = splashPresenterProvider.get();
  }

  /**
   * Sets only the splash presenter and leaves the inherited authentication presenter untouched.
   */
  public static void injectSplashPresenter(
      SplashActivity instance, Provider<SplashContract.Presenter> splashPresenterProvider) {
    instance.splashPresenter = splashPresenterProvider.get();
  }
}
