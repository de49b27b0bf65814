/*
 * Binds the dashboard contracts to their implementations, with each binding held once per activity
 * scope.
 */
package com.appsflyer.analytics.dashboard;

import com.appsflyer.analytics.account.AccountDelegate;
import com.appsflyer.analytics.account.AccountMC;
import com.appsflyer.analytics.dashboard.metric_converter.DashboardMC;
import com.appsflyer.analytics.util.ActivityScope;

import dagger.Binds;

@dagger.Module
abstract class DashboardModule {

    @ActivityScope
    @Binds
    abstract DashboardContract.Presenter providePresenter(DashboardPresenter presenter);

    @ActivityScope
    @DashboardMC
    @Binds
    abstract DashboardContract.Delegate provideDashboardDelegate(DashboardDelegate delegate);

    @AccountMC
    @ActivityScope
    @Binds
    abstract DashboardContract.Delegate provideAccountDelegate(AccountDelegate delegate);

    @ActivityScope
    @Binds
    abstract DashboardContract.Model provideModel(DashboardModel model);

}
