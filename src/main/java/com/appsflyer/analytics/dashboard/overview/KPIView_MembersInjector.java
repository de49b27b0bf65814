/*
 * Fills a KPIView's numberFormatter and stringProvider fields from two Providers. injectMembers
 * sets both in one call after a null check. Each static helper sets one field with no null check.
 * Each provider's get runs once per injection. Both fields must be set before the view's init
 * reads stringProvider for its label, and before any value or delta is formatted.
 */
package com.appsflyer.analytics.dashboard.overview;

import com.appsflyer.analytics.dashboard.utils.NumberFormatter;
import com.appsflyer.analytics.dashboard.utils.StringProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KPIView_MembersInjector implements MembersInjector<KPIView> {
  private final Provider<NumberFormatter> numberFormatterProvider;
  private final Provider<StringProvider> stringProvider;

  public KPIView_MembersInjector(
      Provider<NumberFormatter> numberFormatterProvider,
      Provider<StringProvider> stringProvider) {
    this.numberFormatterProvider = numberFormatterProvider;
    this.stringProvider = stringProvider;
  }

  public static MembersInjector<KPIView> create(
      Provider<NumberFormatter> numberFormatterProvider,
      Provider<StringProvider> stringProvider) {
    return new KPIView_MembersInjector(numberFormatterProvider, stringProvider);
  }

  @Override
  public void injectMembers(KPIView instance) {
    // The interface path rejects null with an explicit message before writing either field.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.numberFormatter = numberFormatterProvider.get();
    instance.stringProvider = stringProvider.get();
  }

  /**
   * Sets only numberFormatter, so stringProvider keeps whatever value it had.
   */
  public static void injectNumberFormatter(
      KPIView instance, Provider<NumberFormatter> numberFormatterProvider) {
    instance.numberFormatter = numberFormatterProvider.get();
  }

  /**
   * Sets only stringProvider, so numberFormatter keeps whatever value it had.
   */
  public static void injectStringProvider(
      KPIView instance, Provider<StringProvider> stringProvider) {
    instance.stringProvider = stringProvider.get();
  }
}
