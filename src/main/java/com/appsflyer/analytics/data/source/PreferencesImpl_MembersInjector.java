/*
 * Dagger members injector that sets PreferencesImpl's context field from a Provider. injectMembers
 * throws NullPointerException for a null instance before assigning, while the static injectContext
 * assigns without that check. The provider's get() is called on each injection.
 */
package com.appsflyer.analytics.data.source;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreferencesImpl_MembersInjector
    implements MembersInjector<PreferencesImpl> {
  private final Provider<Context> contextProvider;

  public PreferencesImpl_MembersInjector(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public void injectMembers(PreferencesImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.context = contextProvider.get();
  }

  public static MembersInjector<PreferencesImpl> create(
      Provider<Context> contextProvider) {
    return new PreferencesImpl_MembersInjector(contextProvider);
  }

  public static void injectContext(PreferencesImpl instance,
      Provider<Context> contextProvider) {
    instance.context = contextProvider.get();
  }
}
