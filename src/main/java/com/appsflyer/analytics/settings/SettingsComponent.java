/*
 * Activity-scoped Dagger component that takes dependencies from AppComponent and bindings from the
 * settings and drawer modules to inject SettingsActivity.
 */
package com.appsflyer.analytics.settings;

import com.appsflyer.analytics.data.source.AppComponent;
import com.appsflyer.analytics.drawer.DrawerModule;
import com.appsflyer.analytics.util.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = { SettingsModule.class, DrawerModule.class })
public interface SettingsComponent {
    void inject(SettingsActivity activity);
}
