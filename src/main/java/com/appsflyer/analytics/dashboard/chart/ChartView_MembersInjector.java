/*
 * Fills a ChartView's two injected fields from providers. injectMembers sets both fields in one
 * call and rejects a null view with NullPointerException. The static methods set one field each,
 * without that check. Every call asks the provider again through get().
 */
package com.appsflyer.analytics.dashboard.chart;

import com.appsflyer.analytics.dashboard.utils.NumberFormatter;
import com.appsflyer.analytics.dashboard.utils.StringProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChartView_MembersInjector implements MembersInjector<ChartView> {
  /**
   * Both providers are fixed at construction. create does the same as the constructor.
   */
  private final Provider<NumberFormatter> numberFormatterProvider;

  private final Provider<StringProvider> stringProvider;

  public ChartView_MembersInjector(
      Provider<NumberFormatter> numberFormatterProvider, Provider<StringProvider> stringProvider) {
    this.numberFormatterProvider = numberFormatterProvider;
    this.stringProvider = stringProvider;
  }

  public static MembersInjector<ChartView> create(
      Provider<NumberFormatter> numberFormatterProvider, Provider<StringProvider> stringProvider) {
    return new ChartView_MembersInjector(numberFormatterProvider, stringProvider);
  }

  @Override
  public void injectMembers(ChartView instance) {
    // A null view fails with a clear message before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.numberFormatter = numberFormatterProvider.get();
    instance.stringProvider = stringProvider.get();
  }

  public static void injectNumberFormatter(
      ChartView instance, Provider<NumberFormatter> numberFormatterProvider) {
    instance.numberFormatter = numberFormatterProvider.get();
  }

  public static void injectStringProvider(
      ChartView instance, Provider<StringProvider> stringProvider) {
    instance.stringProvider = stringProvider.get();
  }
}
