/*
 * Dagger factory that creates ResetPasswordPresenter instances from a provider of AppsRepository.
 */
package com.appsflyer.analytics.reset;

import com.appsflyer.analytics.data.source.AppsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResetPasswordPresenter_Factory implements Factory<ResetPasswordPresenter> {
  private final Provider<AppsRepository> appsRepositoryProvider;

  public ResetPasswordPresenter_Factory(Provider<AppsRepository> appsRepositoryProvider) {
    this.appsRepositoryProvider = appsRepositoryProvider;
  }

  @Override
  public ResetPasswordPresenter get() {
    // Builds a new presenter on every call, each with a repository fetched from the provider.
    return new ResetPasswordPresenter(appsRepositoryProvider.get());
  }

  public static Factory<ResetPasswordPresenter> create(
      Provider<AppsRepository> appsRepositoryProvider) {
    return new ResetPasswordPresenter_Factory(appsRepositoryProvider);
  }

  /** Proxies {@link ResetPasswordPresenter#ResetPasswordPresenter(AppsRepository)}. */
  public static ResetPasswordPresenter newResetPasswordPresenter(AppsRepository appsRepository) {
    // Uses the given repository directly, without a provider.
    return new ResetPasswordPresenter(appsRepository);
  }
}
