/*
 * Dagger Factory for AppsLocalDataSource: each get() builds a fresh instance and passes it through
 * the members injector, so callers receive it with its context field already filled.
 */
package com.appsflyer.analytics.data.source.local;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AppsLocalDataSource_Factory implements Factory<AppsLocalDataSource> {
  private final MembersInjector<AppsLocalDataSource> appsLocalDataSourceMembersInjector;

  public AppsLocalDataSource_Factory(
      MembersInjector<AppsLocalDataSource> appsLocalDataSourceMembersInjector) {
    this.appsLocalDataSourceMembersInjector = appsLocalDataSourceMembersInjector;
  }

  /**
   * No caching here: two calls yield two distinct objects, each injected separately.
   */
  @Override
  public AppsLocalDataSource get() {
    return MembersInjectors.injectMembers(
        appsLocalDataSourceMembersInjector, new AppsLocalDataSource());
  }

  public static Factory<AppsLocalDataSource> create(
      MembersInjector<AppsLocalDataSource> appsLocalDataSourceMembersInjector) {
    return new AppsLocalDataSource_Factory(appsLocalDataSourceMembersInjector);
  }
}
