/*
 * Dagger factory for StringProvider: create hands out one shared factory, while get and
 * newStringProvider each build a new instance, so providers are not shared.
 */
package com.appsflyer.analytics.dashboard.utils;

import dagger.internal.Factory;

public final class StringProvider_Factory implements Factory<StringProvider> {
    private static final StringProvider_Factory INSTANCE = new StringProvider_Factory();

    public static Factory<StringProvider> create() {
        return INSTANCE;
    }

    public static StringProvider newStringProvider() {
        return new StringProvider();
    }

    @Override
    public StringProvider get() {
        return new StringProvider();
    }
}
