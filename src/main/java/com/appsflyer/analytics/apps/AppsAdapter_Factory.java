/*
 * Supplies AppsAdapter instances to Dagger. Each get() builds a new adapter through its @Inject
 * constructor and runs the members injector on it before returning it. create wraps a given
 * injector in a new factory.
 */
package com.appsflyer.analytics.apps;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AppsAdapter_Factory implements Factory<AppsAdapter> {
  private final MembersInjector<AppsAdapter> appsAdapterMembersInjector;

  public AppsAdapter_Factory(MembersInjector<AppsAdapter> appsAdapterMembersInjector) {
    this.appsAdapterMembersInjector = appsAdapterMembersInjector;
  }

  @Override
  public AppsAdapter get() {
    return MembersInjectors.injectMembers(
        appsAdapterMembersInjector, new AppsAdapter());
  }

  public static Factory<AppsAdapter> create(
      MembersInjector<AppsAdapter> appsAdapterMembersInjector) {
    return new AppsAdapter_Factory(appsAdapterMembersInjector);
  }
}
