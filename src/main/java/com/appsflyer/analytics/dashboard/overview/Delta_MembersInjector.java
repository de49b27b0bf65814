/*
 * Sets the numberFormatter field of a Delta from a Provider, either through the MembersInjector
 * interface or through a static helper; the provider's get is called once per injection.
 */
package com.appsflyer.analytics.dashboard.overview;

import com.appsflyer.analytics.dashboard.utils.NumberFormatter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Delta_MembersInjector implements MembersInjector<Delta> {
  private final Provider<NumberFormatter> numberFormatterProvider;

  public Delta_MembersInjector(Provider<NumberFormatter> numberFormatterProvider) {
    this.numberFormatterProvider = numberFormatterProvider;
  }

  public static MembersInjector<Delta> create(Provider<NumberFormatter> numberFormatterProvider) {
    return new Delta_MembersInjector(numberFormatterProvider);
  }

  @Override
  public void injectMembers(Delta instance) {
    // The instance-method path rejects null with an explicit message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.numberFormatter = numberFormatterProvider.get();
  }

  /**
   * Unlike injectMembers, this helper does no null check, so a null instance fails on the field
   * write.
   */
  public static void injectNumberFormatter(
      Delta instance, Provider<NumberFormatter> numberFormatterProvider) {
    instance.numberFormatter = numberFormatterProvider.get();
  }
}
