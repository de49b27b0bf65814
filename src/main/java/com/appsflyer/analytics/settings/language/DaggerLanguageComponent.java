/*
 * Builds the dependency graph for the language screen from an AppComponent that the Builder must
 * receive before build(). Two small adapter providers forward to the AppComponent's
 * account-manager and preferences getters. A members injector uses them to fill a LanguageActivity
 * when inject() is called. Nothing is cached here, so every inject() asks the AppComponent again
 * for both values.
 */
package com.appsflyer.analytics.settings.language;

import com.appsflyer.analytics.AfAccountManager;
import com.appsflyer.analytics.data.source.AppComponent;
import com.appsflyer.analytics.data.source.Preferences;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLanguageComponent implements LanguageComponent {
  private Provider<AfAccountManager> getAppAccountManagerProvider;

  private Provider<Preferences> getPreferencesProvider;

  private MembersInjector<LanguageActivity> languageActivityMembersInjector;

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The two providers must be assigned before the injector is created, because create() captures
   * the provider references it is given; reordering would hand it nulls.
   */
  private void initialize(final Builder builder) {

    this.getAppAccountManagerProvider =
        new com_appsflyer_analytics_data_source_AppComponent_getAppAccountManager(
            builder.appComponent);

    this.getPreferencesProvider =
        new com_appsflyer_analytics_data_source_AppComponent_getPreferences(builder.appComponent);

    this.languageActivityMembersInjector =
        LanguageActivity_MembersInjector.create(
            getAppAccountManagerProvider, getPreferencesProvider);
  }

  /**
   * Delegates entirely to the injector built in initialize(), so the activity's fields are
   * resolved at this call rather than when the component is built.
   */
  @Override
  public void inject(LanguageActivity languageActivity) {
    languageActivityMembersInjector.injectMembers(languageActivity);
  }

  /**
   * Only reachable through Builder.build(), which has already rejected a missing AppComponent.
   */
  private DaggerLanguageComponent(Builder builder) {

    initialize(builder);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    public LanguageComponent build() {
      // A Builder on which appComponent(...) was never called reaches this point and fails with
      // IllegalStateException naming the AppComponent class.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLanguageComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null argument fails here with NullPointerException, before build() is ever called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Calls the AppComponent's getter on every get(); a null result is turned into a
   * NullPointerException carrying the message below instead of being injected.
   */
  private static class com_appsflyer_analytics_data_source_AppComponent_getAppAccountManager
      implements Provider<AfAccountManager> {
    private final AppComponent appComponent;

    com_appsflyer_analytics_data_source_AppComponent_getAppAccountManager(
        AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AfAccountManager get() {
      return Preconditions.checkNotNull(
          appComponent.getAppAccountManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Works the same as the account-manager adapter, but for Preferences.
   */
  private static class com_appsflyer_analytics_data_source_AppComponent_getPreferences
      implements Provider<Preferences> {
    private final AppComponent appComponent;

    com_appsflyer_analytics_data_source_AppComponent_getPreferences(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Preferences get() {
      return Preconditions.checkNotNull(
          appComponent.getPreferences(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
