/*
 * Activity-scoped Dagger component that takes its bindings from AppComponent and injects
 * authentication activities.
 */
package com.appsflyer.analytics.login;

import com.appsflyer.analytics.data.source.AppComponent;
import com.appsflyer.analytics.util.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class)
public interface AuthenticationComponent {

    void inject(AuthenticationActivity activity);
}
