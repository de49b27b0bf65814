/*
 * Binds the AlertContract interfaces to AlertsModel and AlertsPresenter. @ActivityScope keeps one
 * instance of each binding per AlertsComponent.
 */
package com.appsflyer.analytics.alerts;

import com.appsflyer.analytics.util.ActivityScope;

import dagger.Binds;
import dagger.Module;

@Module
abstract class AlertsModule {

    @ActivityScope
    @Binds
    abstract AlertContract.Model provideModel(AlertsModel model);

    @ActivityScope
    @Binds
    abstract AlertContract.Presenter providePresenter(AlertsPresenter presenter);
}
