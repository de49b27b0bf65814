/*
 * Dagger module that hands out the Context given at construction as a singleton binding;
 * AppsFlyerApplication passes its application context.
 */
package com.appsflyer.analytics;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public final class ApplicationModule {

    private final Context context;

    ApplicationModule(Context context) {
        this.context = context;
    }

    @Provides
    @Singleton
    Context provideContext() {
        return context;
    }

}
