/*
 * Dagger factory that creates SettingsPresenter instances, fetching an AppsRepository from the
 * provider for each one.
 */
package com.appsflyer.analytics.settings;

import com.appsflyer.analytics.data.source.AppsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsPresenter_Factory implements Factory<SettingsPresenter> {
  private final Provider<AppsRepository> appsRepositoryProvider;

  public SettingsPresenter_Factory(Provider<AppsRepository> appsRepositoryProvider) {
    this.appsRepositoryProvider = appsRepositoryProvider;
  }

  @Override
  public SettingsPresenter get() {
    // Builds a new presenter on every call; the component wraps this factory in DoubleCheck to
    // keep one.
    return new SettingsPresenter(appsRepositoryProvider.get());
  }

  public static Factory<SettingsPresenter> create(Provider<AppsRepository> appsRepositoryProvider) {
    return new SettingsPresenter_Factory(appsRepositoryProvider);
  }

  /** Proxies {@link SettingsPresenter#SettingsPresenter(AppsRepository)}. */
  public static SettingsPresenter newSettingsPresenter(AppsRepository appsRepository) {
    // Uses the given repository directly, without a provider.
    return new SettingsPresenter(appsRepository);
  }
}
