/*
 * Declares the activity-scoped splash graph, which takes its bindings from AppComponent and
 * SplashModule and offers one entry point that fills a SplashActivity.
 */
package com.appsflyer.analytics.splash;

import com.appsflyer.analytics.data.source.AppComponent;
import com.appsflyer.analytics.util.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = SplashModule.class)
public interface SplashComponent {
  void inject(SplashActivity activity);
}
