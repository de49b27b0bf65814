/*
 * Sets the numberFormatter field of a StackedBarDetails from the provider it holds since
 * construction. create wraps the constructor. injectMembers throws NullPointerException for a null
 * target. The static injectNumberFormatter assigns from a provider passed in, without that check.
 */
package com.appsflyer.analytics.dashboard.overview;

import com.appsflyer.analytics.dashboard.utils.NumberFormatter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StackedBarDetails_MembersInjector implements MembersInjector<StackedBarDetails> {
  private final Provider<NumberFormatter> numberFormatterProvider;

  public StackedBarDetails_MembersInjector(Provider<NumberFormatter> numberFormatterProvider) {
    this.numberFormatterProvider = numberFormatterProvider;
  }

  public static MembersInjector<StackedBarDetails> create(
      Provider<NumberFormatter> numberFormatterProvider) {
    return new StackedBarDetails_MembersInjector(numberFormatterProvider);
  }

  @Override
  public void injectMembers(StackedBarDetails instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Takes a value from the provider on each call, so injecting twice replaces the earlier
    // formatter.
    instance.numberFormatter = numberFormatterProvider.get();
  }

  public static void injectNumberFormatter(StackedBarDetails instance,
      Provider<NumberFormatter> numberFormatterProvider) {
    instance.numberFormatter = numberFormatterProvider.get();
  }
}
