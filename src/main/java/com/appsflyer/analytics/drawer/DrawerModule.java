/*
 * Binds DrawerPresenter as the drawer's Presenter, scoped with ActivityScope.
 */
package com.appsflyer.analytics.drawer;

import com.appsflyer.analytics.util.ActivityScope;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class DrawerModule {

    @ActivityScope
    @Binds
    abstract DrawerContract.Presenter providePresenter(DrawerPresenter presenter);

}
