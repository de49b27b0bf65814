/*
 * Binds SplashPresenter as the SplashContract.Presenter; the activity scope makes each component
 * hand out one shared instance.
 */
package com.appsflyer.analytics.splash;

import com.appsflyer.analytics.util.ActivityScope;

import dagger.Binds;
import dagger.Module;

@Module
abstract class SplashModule {

  @ActivityScope
  @Binds
  abstract SplashContract.Presenter providePresenter(SplashPresenter presenter);
}
