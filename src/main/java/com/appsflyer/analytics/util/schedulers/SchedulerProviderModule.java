/*
 * Dagger module binding SchedulerProvider to BaseSchedulerProvider, so one instance per singleton
 * component serves each injection of the interface.
 */
package com.appsflyer.analytics.util.schedulers;

import dagger.Binds;
import dagger.Module;

import javax.inject.Singleton;

@Module
public abstract class SchedulerProviderModule {

  @Binds
  @Singleton
  abstract SchedulerProvider provideScheduler(BaseSchedulerProvider baseSchedulerProvider);
}
