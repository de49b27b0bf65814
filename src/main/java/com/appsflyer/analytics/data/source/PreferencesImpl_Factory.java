/*
 * Dagger factory that supplies PreferencesImpl. get() builds a new instance with the empty
 * constructor, then passes it to the members injector, which fills the context field before the
 * instance is returned. create() wraps a given injector in a new factory.
 */
package com.appsflyer.analytics.data.source;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PreferencesImpl_Factory implements Factory<PreferencesImpl> {
  private final MembersInjector<PreferencesImpl> preferencesImplMembersInjector;

  public PreferencesImpl_Factory(MembersInjector<PreferencesImpl> preferencesImplMembersInjector) {
    this.preferencesImplMembersInjector = preferencesImplMembersInjector;
  }

  @Override
  public PreferencesImpl get() {
    return MembersInjectors.injectMembers(
        preferencesImplMembersInjector, new PreferencesImpl());
  }

  public static Factory<PreferencesImpl> create(
      MembersInjector<PreferencesImpl> preferencesImplMembersInjector) {
    return new PreferencesImpl_Factory(preferencesImplMembersInjector);
  }
}
