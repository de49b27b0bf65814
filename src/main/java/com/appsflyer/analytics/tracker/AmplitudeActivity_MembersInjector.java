/*
 * Dagger members injector that fills AmplitudeActivity.accountManager from a provider.
 * injectMembers rejects a null activity with a NullPointerException. The static
 * injectAccountManager writes the field with no null check, so a null instance fails on the field
 * access instead.
 */
package com.appsflyer.analytics.tracker;

import com.appsflyer.analytics.AfAccountManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AmplitudeActivity_MembersInjector implements MembersInjector<AmplitudeActivity> {
  private final Provider<AfAccountManager> accountManagerProvider;

  public AmplitudeActivity_MembersInjector(Provider<AfAccountManager> accountManagerProvider) {
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public void injectMembers(AmplitudeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on each injection.
    instance.accountManager = accountManagerProvider.get();
  }

  public static MembersInjector<AmplitudeActivity> create(
      Provider<AfAccountManager> accountManagerProvider) {
    return new AmplitudeActivity_MembersInjector(accountManagerProvider);
  }

  public static void injectAccountManager(
      AmplitudeActivity instance, Provider<AfAccountManager> accountManagerProvider) {
    instance.accountManager = accountManagerProvider.get();
  }
}
