/*
 * Activity-scoped Dagger component that takes its dependencies from AppComponent and its presenter
 * binding from ResetPasswordModule.
 */
package com.appsflyer.analytics.reset;

import com.appsflyer.analytics.data.source.AppComponent;
import com.appsflyer.analytics.util.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(
        dependencies = AppComponent.class,
        modules = ResetPasswordModule.class
)
public interface ResetPasswordComponent {
    void inject(ResetPasswordActivity activity);
}
