/*
 * Binds SettingsPresenter as the activity-scoped implementation of the settings presenter
 * interface.
 */
package com.appsflyer.analytics.settings;

import com.appsflyer.analytics.util.ActivityScope;

import dagger.Binds;
import dagger.Module;

@Module
abstract class SettingsModule {

    @ActivityScope
    @Binds
    abstract SettingsContract.Presenter providePresenter(SettingsPresenter presenter);
}
