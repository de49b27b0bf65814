/*
 * Dagger factory for CrmAdapter: each get() builds a new adapter through its package-private
 * constructor and runs the supplied members injector on it. create wraps the injector in a new
 * factory.
 */
package com.appsflyer.analytics.crm;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CrmAdapter_Factory implements Factory<CrmAdapter> {
  private final MembersInjector<CrmAdapter> crmAdapterMembersInjector;

  public CrmAdapter_Factory(MembersInjector<CrmAdapter> crmAdapterMembersInjector) {
    this.crmAdapterMembersInjector = crmAdapterMembersInjector;
  }

  @Override
  public CrmAdapter get() {
    return MembersInjectors.injectMembers(
        crmAdapterMembersInjector, new CrmAdapter());
  }

  public static Factory<CrmAdapter> create(
      MembersInjector<CrmAdapter> crmAdapterMembersInjector) {
    return new CrmAdapter_Factory(crmAdapterMembersInjector);
  }
}
