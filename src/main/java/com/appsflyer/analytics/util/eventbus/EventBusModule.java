/*
 * Binds EventBus to EventBusImpl and NavigationHelper to ActivityNavigation, each a single
 * instance in a singleton-scoped component.
 */
package com.appsflyer.analytics.util.eventbus;

import dagger.Binds;
import dagger.Module;

import javax.inject.Singleton;

@Module
public abstract class EventBusModule {

    @Binds
    @Singleton
    abstract EventBus provideEventBus(EventBusImpl eventBus);

    @Binds
    @Singleton
    abstract NavigationHelper provideNavigation(ActivityNavigation navigation);
}
