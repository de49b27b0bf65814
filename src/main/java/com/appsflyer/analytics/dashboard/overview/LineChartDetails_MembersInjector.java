/*
 * Sets the numberFormatter field of a LineChartDetails from the provider it holds since
 * construction. create only wraps the constructor. injectMembers throws NullPointerException for a
 * null target. The static injectNumberFormatter makes the same assignment from a provider passed
 * in, without that null check.
 */
package com.appsflyer.analytics.dashboard.overview;

import com.appsflyer.analytics.dashboard.utils.NumberFormatter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LineChartDetails_MembersInjector implements MembersInjector<LineChartDetails> {
  private final Provider<NumberFormatter> numberFormatterProvider;

  public LineChartDetails_MembersInjector(Provider<NumberFormatter> numberFormatterProvider) {
    this.numberFormatterProvider = numberFormatterProvider;
  }

  public static MembersInjector<LineChartDetails> create(
      Provider<NumberFormatter> numberFormatterProvider) {
    return new LineChartDetails_MembersInjector(numberFormatterProvider);
  }

  @Override
  public void injectMembers(LineChartDetails instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Provider.get() is called on every injection, so each target gets whatever the bound provider
    // returns at that moment.
    instance.numberFormatter = numberFormatterProvider.get();
  }

  public static void injectNumberFormatter(LineChartDetails instance,
      Provider<NumberFormatter> numberFormatterProvider) {
    instance.numberFormatter = numberFormatterProvider.get();
  }
}
