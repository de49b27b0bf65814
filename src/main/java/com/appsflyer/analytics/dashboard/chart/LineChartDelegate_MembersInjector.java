/*
 * Sets LineChartDelegate's one injected field, numberFormatter, from a provider. injectMembers
 * rejects a null delegate with NullPointerException before asking the provider, while the static
 * injectNumberFormatter makes the same assignment without that check.
 */
package com.appsflyer.analytics.dashboard.chart;

import com.appsflyer.analytics.dashboard.utils.NumberFormatter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LineChartDelegate_MembersInjector implements MembersInjector<LineChartDelegate> {
  private final Provider<NumberFormatter> numberFormatterProvider;

  public LineChartDelegate_MembersInjector(Provider<NumberFormatter> numberFormatterProvider) {
    this.numberFormatterProvider = numberFormatterProvider;
  }

  /**
   * Same as the constructor; DaggerChartComponent builds one with the NumberFormatter factory.
   */
  public static MembersInjector<LineChartDelegate> create(
      Provider<NumberFormatter> numberFormatterProvider) {
    return new LineChartDelegate_MembersInjector(numberFormatterProvider);
  }

  @Override
  public void injectMembers(LineChartDelegate instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.numberFormatter = numberFormatterProvider.get();
  }

  public static void injectNumberFormatter(
      LineChartDelegate instance, Provider<NumberFormatter> numberFormatterProvider) {
    instance.numberFormatter = numberFormatterProvider.get();
  }
}
