/*
 * Binds the concrete presenter to the contract interface, with one instance per activity-scoped
 * component.
 */
package com.appsflyer.analytics.reset;

import com.appsflyer.analytics.util.ActivityScope;

import dagger.Binds;

@dagger.Module
abstract class ResetPasswordModule {
    @Binds
    @ActivityScope
    abstract ResetPasswordContract.Presenter providePresenter(ResetPasswordPresenter presenter);
}
