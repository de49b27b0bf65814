/*
 * Binds the EventTracker interface to EventTrackerImpl, keeping one instance per singleton-scoped
 * component.
 */
package com.appsflyer.analytics.tracker;

import dagger.Binds;
import dagger.Module;

import javax.inject.Singleton;

@Module
public abstract class EventTrackerModule {
    @Binds
    @Singleton
    abstract EventTracker provideEventTracker(EventTrackerImpl eventTracker);
}
