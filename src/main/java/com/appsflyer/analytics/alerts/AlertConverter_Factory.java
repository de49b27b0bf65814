/*
 * A Dagger Factory for AlertConverter. Each get() builds a new converter with the provider's
 * current NumberFormatter. The new converter has no string fetcher yet, so callers must set one
 * before calling convert.
 */
package com.appsflyer.analytics.alerts;

import com.appsflyer.analytics.dashboard.utils.NumberFormatter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlertConverter_Factory implements Factory<AlertConverter> {
  private final Provider<NumberFormatter> numberFormatterProvider;

  public AlertConverter_Factory(Provider<NumberFormatter> numberFormatterProvider) {
    this.numberFormatterProvider = numberFormatterProvider;
  }

  @Override
  public AlertConverter get() {
    return new AlertConverter(numberFormatterProvider.get());
  }

  public static Factory<AlertConverter> create(Provider<NumberFormatter> numberFormatterProvider) {
    return new AlertConverter_Factory(numberFormatterProvider);
  }
}
