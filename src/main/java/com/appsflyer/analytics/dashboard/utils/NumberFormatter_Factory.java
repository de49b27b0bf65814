/*
 * Dagger factory for NumberFormatter: create hands out one shared factory, while get and
 * newNumberFormatter each build a new instance, so formatters are not shared.
 */
package com.appsflyer.analytics.dashboard.utils;

import dagger.internal.Factory;

public final class NumberFormatter_Factory implements Factory<NumberFormatter> {
    private static final NumberFormatter_Factory INSTANCE = new NumberFormatter_Factory();

    public static Factory<NumberFormatter> create() {
        return INSTANCE;
    }

    public static NumberFormatter newNumberFormatter() {
        return new NumberFormatter();
    }

    @Override
    public NumberFormatter get() {
        return new NumberFormatter();
    }
}
