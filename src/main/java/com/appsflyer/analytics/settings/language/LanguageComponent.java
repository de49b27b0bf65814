/*
 * Declares the activity-scoped graph for the language screen, which takes its bindings from
 * AppComponent and offers one entry point that fills a LanguageActivity.
 */
package com.appsflyer.analytics.settings.language;

import com.appsflyer.analytics.data.source.AppComponent;
import com.appsflyer.analytics.util.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class)
public interface LanguageComponent {
  void inject(LanguageActivity activity);
}
