/*
 * Injects a NumberFormatter into ColorelessStackedBarDetails instances from a supplied provider.
 */
package com.appsflyer.analytics.dashboard.overview;

import com.appsflyer.analytics.dashboard.utils.NumberFormatter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ColorelessStackedBarDetails_MembersInjector implements MembersInjector<ColorelessStackedBarDetails> {
  private final Provider<NumberFormatter> numberFormatterProvider;

  public ColorelessStackedBarDetails_MembersInjector(Provider<NumberFormatter> numberFormatterProvider) {  
    this.numberFormatterProvider = numberFormatterProvider;
  }

  public static MembersInjector<ColorelessStackedBarDetails> create(Provider<NumberFormatter> numberFormatterProvider) {  
      return new ColorelessStackedBarDetails_MembersInjector(numberFormatterProvider);
  }

  @Override
  public void injectMembers(ColorelessStackedBarDetails instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((StackedBarDetails) instance).numberFormatter = numberFormatterProvider.get();
    // The subclass declares its own numberFormatter, which hides the one in StackedBarDetails. The
    // cast above therefore sets the parent's field and this line sets the subclass's, each from a
    // separate provider get() call.
    instance.numberFormatter = numberFormatterProvider.get();
  }

  /**
   * Sets only the subclass field, leaving the one in StackedBarDetails untouched.
   */
  public static void injectNumberFormatter(ColorelessStackedBarDetails instance, Provider<NumberFormatter> numberFormatterProvider) {
    instance.numberFormatter = numberFormatterProvider.get();
  }
}
