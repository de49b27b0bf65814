/*
 * Dagger module that binds ConfigController, Preferences and AppSettings to
 * FirebaseConfigController, PreferencesImpl and SingletonAppSettings. Each binding is
 * singleton-scoped, so a component shares one instance of each.
 */
package com.appsflyer.analytics.data.source;

import com.appsflyer.analytics.apps.ConfigController;
import com.appsflyer.analytics.apps.FirebaseConfigController;

import dagger.Binds;
import dagger.Module;

import javax.inject.Singleton;

@Module
abstract class SettingsModule {
    @Singleton
    @Binds
    abstract ConfigController provideConfigController(FirebaseConfigController controller);

    @Singleton
    @Binds
    abstract Preferences providePreferences(PreferencesImpl preferences);

    @Singleton
    @Binds
    abstract AppSettings provideSettingsModel(SingletonAppSettings model);
}
