/*
 * Dagger factory for TotangoModel. get() constructs a new instance on every call, using the
 * AfAccountManager the provider returns at that moment. The static newTotangoModel builds one
 * directly from a given manager, without a provider.
 */
package com.appsflyer.analytics.data.source;

import com.appsflyer.analytics.AfAccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TotangoModel_Factory implements Factory<TotangoModel> {
  private final Provider<AfAccountManager> accountManagerProvider;

  public TotangoModel_Factory(Provider<AfAccountManager> accountManagerProvider) {
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public TotangoModel get() {
    return new TotangoModel(accountManagerProvider.get());
  }

  public static Factory<TotangoModel> create(Provider<AfAccountManager> accountManagerProvider) {
    return new TotangoModel_Factory(accountManagerProvider);
  }

  public static TotangoModel newTotangoModel(AfAccountManager accountManager) {
    return new TotangoModel(accountManager);
  }
}
