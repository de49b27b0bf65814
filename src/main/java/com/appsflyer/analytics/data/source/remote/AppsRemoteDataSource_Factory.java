/*
 * Dagger Factory for AppsRemoteDataSource: holds providers for the account manager, login
 * controller and API controller and passes their current values to the constructor on each get().
 */
package com.appsflyer.analytics.data.source.remote;

import com.appsflyer.analytics.AfAccountManager;
import com.appsflyer.android.authenticator.controller.MobileLoginController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppsRemoteDataSource_Factory implements Factory<AppsRemoteDataSource> {
  private final Provider<AfAccountManager> accountManagerProvider;

  private final Provider<MobileLoginController> loginControllerProvider;

  private final Provider<ApiController> apiControllerProvider;

  public AppsRemoteDataSource_Factory(
      Provider<AfAccountManager> accountManagerProvider,
      Provider<MobileLoginController> loginControllerProvider,
      Provider<ApiController> apiControllerProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.loginControllerProvider = loginControllerProvider;
    this.apiControllerProvider = apiControllerProvider;
  }

  /**
   * Caches nothing, so every call builds a new instance and, through its constructor, runs
   * initAuth again on the supplied ApiController, replacing its clients.
   */
  @Override
  public AppsRemoteDataSource get() {
    return new AppsRemoteDataSource(
        accountManagerProvider.get(), loginControllerProvider.get(), apiControllerProvider.get());
  }

  /**
   * Static entry point that only wraps the three providers; nothing is requested from them until
   * get().
   */
  public static Factory<AppsRemoteDataSource> create(
      Provider<AfAccountManager> accountManagerProvider,
      Provider<MobileLoginController> loginControllerProvider,
      Provider<ApiController> apiControllerProvider) {
    return new AppsRemoteDataSource_Factory(
        accountManagerProvider, loginControllerProvider, apiControllerProvider);
  }
}
