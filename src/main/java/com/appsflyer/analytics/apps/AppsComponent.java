/*
 * A Dagger component for one activity scope that takes bindings from AppComponent and DrawerModule
 * and injects the @Inject members of AppsActivity.
 */
package com.appsflyer.analytics.apps;

import com.appsflyer.analytics.data.source.AppComponent;
import com.appsflyer.analytics.drawer.DrawerModule;
import com.appsflyer.analytics.util.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = DrawerModule.class)
interface AppsComponent {
    void inject(AppsActivity appsActivity);
}
