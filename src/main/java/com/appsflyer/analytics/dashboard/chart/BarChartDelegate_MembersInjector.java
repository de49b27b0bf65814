/*
 * Fills BarChartDelegate's package-visible numberFormatter field from a Provider. injectMembers
 * rejects a null instance with a NullPointerException and then assigns one value from the
 * provider. The static injectNumberFormatter makes the same assignment without the null check.
 * Each call asks the provider again, so whether instances are shared depends on that provider.
 */
package com.appsflyer.analytics.dashboard.chart;

import com.appsflyer.analytics.dashboard.utils.NumberFormatter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BarChartDelegate_MembersInjector implements MembersInjector<BarChartDelegate> {
    private final Provider<NumberFormatter> numberFormatterProvider;

    public BarChartDelegate_MembersInjector(Provider<NumberFormatter> numberFormatterProvider) {
        this.numberFormatterProvider = numberFormatterProvider;
    }

    /**
     * Does the same as the constructor.
     */
    public static MembersInjector<BarChartDelegate> create(
            Provider<NumberFormatter> numberFormatterProvider) {
        return new BarChartDelegate_MembersInjector(numberFormatterProvider);
    }

    public static void injectNumberFormatter(
            BarChartDelegate instance, Provider<NumberFormatter> numberFormatterProvider) {
        instance.numberFormatter = numberFormatterProvider.get();
    }

    @Override
    public void injectMembers(BarChartDelegate instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.numberFormatter = numberFormatterProvider.get();
    }
}
