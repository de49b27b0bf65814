/*
 * Maps interfaces to their implementations. AppsDataSource is bound twice, and the Remote and
 * Local qualifiers tell the two apart. The login and API controller interfaces get their concrete
 * classes. All four bindings are singleton-scoped.
 */
package com.appsflyer.analytics.data.source;

import com.appsflyer.analytics.data.source.local.AppsLocalDataSource;
import com.appsflyer.analytics.data.source.remote.ApiController;
import com.appsflyer.analytics.data.source.remote.ApiControllerImpl;
import com.appsflyer.analytics.data.source.remote.AppsRemoteDataSource;
import com.appsflyer.android.authenticator.controller.MobileLoginController;

import dagger.Binds;

import javax.inject.Singleton;

@dagger.Module
abstract class AppsRepositoryModule {
    /**
     * Binds {@link AppsRemoteDataSource} as the remote Apps Data Source
     */
    @Binds
    @Singleton
    @Remote
    abstract AppsDataSource provideAppsRemoteDataSource(AppsRemoteDataSource dataSource);

    /**
     * Binds {@link AppsLocalDataSource} as the local Apps Data Source
     */
    @Binds
    @Singleton
    @Local
    abstract AppsDataSource provideAppsLocalDataSource(AppsLocalDataSource dataSource);

    /**
     * In DaggerAppComponent this binding becomes a DoubleCheck wrapper around the controller
     * factory, so one login controller is shared.
     */
    @Binds
    @Singleton
    abstract MobileLoginController provideMobileLoginController(
            AnalyticsMobileLoginController controller);

    @Singleton
    @Binds
    abstract ApiController provideApiController(ApiControllerImpl controller);
}
