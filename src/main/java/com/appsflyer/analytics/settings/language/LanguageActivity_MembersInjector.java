/*
 * Fills the injected fields of a LanguageActivity from two providers. The inherited
 * account-manager field is set through AmplitudeActivity's injector, then the activity's own
 * preferences field is set directly. Each injectMembers call pulls fresh values from the
 * providers.
 */
package com.appsflyer.analytics.settings.language;

import com.appsflyer.analytics.AfAccountManager;
import com.appsflyer.analytics.data.source.Preferences;
import com.appsflyer.analytics.tracker.AmplitudeActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LanguageActivity_MembersInjector implements MembersInjector<LanguageActivity> {
  private final Provider<AfAccountManager> accountManagerProvider;

  private final Provider<Preferences> preferencesProvider;

  public LanguageActivity_MembersInjector(
      Provider<AfAccountManager> accountManagerProvider, Provider<Preferences> preferencesProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<LanguageActivity> create(
      Provider<AfAccountManager> accountManagerProvider,
      Provider<Preferences> preferencesProvider) {
    return new LanguageActivity_MembersInjector(accountManagerProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(LanguageActivity instance) {
    // Rejects a null target before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are filled before the subclass's own field.
    AmplitudeActivity_MembersInjector.injectAccountManager(instance, accountManagerProvider);
    instance.preferences = preferencesProvider.get();
  }

  /**
   * Sets only the preferences field and leaves the inherited account manager untouched.
   */
  public static void injectPreferences(
      LanguageActivity instance, Provider<Preferences> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }
}
