/*
 * Dagger factory for DrawerPresenter. Every get builds a new presenter from a repository taken
 * from the provider at that moment. create wraps a provider in a factory, and newDrawerPresenter
 * builds a presenter straight from a ready repository.
 */
package com.appsflyer.analytics.drawer;

import com.appsflyer.analytics.data.source.AppsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DrawerPresenter_Factory implements Factory<DrawerPresenter> {
  private final Provider<AppsRepository> appsRepositoryProvider;

  public DrawerPresenter_Factory(Provider<AppsRepository> appsRepositoryProvider) {
    this.appsRepositoryProvider = appsRepositoryProvider;
  }

  @Override
  public DrawerPresenter get() {
    // No caching happens here: each call returns a new presenter and asks the provider for a
    // repository again.
    return new DrawerPresenter(appsRepositoryProvider.get());
  }

  public static Factory<DrawerPresenter> create(Provider<AppsRepository> appsRepositoryProvider) {
    return new DrawerPresenter_Factory(appsRepositoryProvider);
  }

  /** Proxies {@link DrawerPresenter#DrawerPresenter(AppsRepository)}. */
  public static DrawerPresenter newDrawerPresenter(AppsRepository appsRepository) {
    return new DrawerPresenter(appsRepository);
  }
}
