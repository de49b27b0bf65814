/*
 * Fills the context field of an AppsLocalDataSource from a Context provider, either through the
 * MembersInjector contract or through the static injectContext helper.
 */
package com.appsflyer.analytics.data.source.local;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppsLocalDataSource_MembersInjector
    implements MembersInjector<AppsLocalDataSource> {
  private final Provider<Context> contextProvider;

  public AppsLocalDataSource_MembersInjector(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Rejects a null instance with a NullPointerException before touching the provider; a new
   * provider value is requested on every call.
   */
  @Override
  public void injectMembers(AppsLocalDataSource instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.context = contextProvider.get();
  }

  public static MembersInjector<AppsLocalDataSource> create(Provider<Context> contextProvider) {
    return new AppsLocalDataSource_MembersInjector(contextProvider);
  }

  /**
   * Unlike injectMembers, performs no null check on the instance before assigning.
   */
  public static void injectContext(AppsLocalDataSource instance, Provider<Context> contextProvider) {
    instance.context = contextProvider.get();
  }
}
