/*
 * Stateless Dagger Factory shared through one static instance; each get() returns a new
 * ApiControllerImpl that still needs an init call.
 */
package com.appsflyer.analytics.data.source.remote;

import dagger.internal.Factory;

public final class ApiControllerImpl_Factory implements Factory<ApiControllerImpl> {
  private static final ApiControllerImpl_Factory INSTANCE = new ApiControllerImpl_Factory();

  @Override
  public ApiControllerImpl get() {
    return new ApiControllerImpl();
  }

  public static Factory<ApiControllerImpl> create() {
    return INSTANCE;
  }
}
