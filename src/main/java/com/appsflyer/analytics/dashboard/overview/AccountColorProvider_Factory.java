/*
 * Supplies AccountColorProvider instances through the Dagger Factory interface. create() always
 * returns the one shared factory, while get() and newAccountColorProvider() each build a new
 * provider on every call.
 */
package com.appsflyer.analytics.dashboard.overview;

import dagger.internal.Factory;

public final class AccountColorProvider_Factory implements Factory<AccountColorProvider> {
  private static final AccountColorProvider_Factory INSTANCE = new AccountColorProvider_Factory();

  public static Factory<AccountColorProvider> create() {
    return INSTANCE;
  }

  public static AccountColorProvider newAccountColorProvider() {
    return new AccountColorProvider();
  }

  @Override
  public AccountColorProvider get() {
    return new AccountColorProvider();
  }
}
