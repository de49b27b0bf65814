/*
 * Dagger factory for AfAccountManager. get() resolves the context, settings and preferences
 * providers at call time and calls the package-private constructor, so each call makes a new
 * instance. create wraps the three providers, and newAfAccountManager builds an instance directly
 * from ready values without going through providers.
 */
package com.appsflyer.analytics;

import android.content.Context;

import com.appsflyer.analytics.data.source.AppSettings;
import com.appsflyer.analytics.data.source.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AfAccountManager_Factory implements Factory<AfAccountManager> {
  private final Provider<Context> contextProvider;
  private final Provider<AppSettings> appSettingsProvider;
  private final Provider<Preferences> prefsProvider;

  public AfAccountManager_Factory(Provider<Context> contextProvider,
      Provider<AppSettings> appSettingsProvider, Provider<Preferences> prefsProvider) {
    this.contextProvider = contextProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public AfAccountManager get() {
    // Each provider is resolved anew on this call, in constructor order.
    return new AfAccountManager(
        contextProvider.get(), appSettingsProvider.get(), prefsProvider.get());
  }

  public static Factory<AfAccountManager> create(Provider<Context> contextProvider,
      Provider<AppSettings> appSettingsProvider, Provider<Preferences> prefsProvider) {
    return new AfAccountManager_Factory(contextProvider, appSettingsProvider, prefsProvider);
  }

  /** Proxies {@link AfAccountManager#AfAccountManager} */
  public static AfAccountManager newAfAccountManager(
      Context context, AppSettings appSettings, Preferences preferences) {
    return new AfAccountManager(context, appSettings, preferences);
  }
}
