/*
 * Creates a new MyAppsAdapter on every get and runs it through the stored members injector before
 * returning it. create only wraps that injector, so with the no-op injector the apps component
 * passes in, the returned adapter is just the freshly constructed one.
 */
package com.appsflyer.analytics.apps;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MyAppsAdapter_Factory implements Factory<MyAppsAdapter> {
  private final MembersInjector<MyAppsAdapter> myAppsAdapterMembersInjector;

  public MyAppsAdapter_Factory(MembersInjector<MyAppsAdapter> myAppsAdapterMembersInjector) {
    this.myAppsAdapterMembersInjector = myAppsAdapterMembersInjector;
  }

  @Override
  public MyAppsAdapter get() {
    return MembersInjectors.injectMembers(myAppsAdapterMembersInjector, new MyAppsAdapter());
  }

  public static Factory<MyAppsAdapter> create(
      MembersInjector<MyAppsAdapter> myAppsAdapterMembersInjector) {
    return new MyAppsAdapter_Factory(myAppsAdapterMembersInjector);
  }
}
