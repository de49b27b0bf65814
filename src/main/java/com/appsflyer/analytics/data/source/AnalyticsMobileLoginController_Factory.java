/*
 * Builds AnalyticsMobileLoginController instances for the injector. Each get call constructs a
 * fresh controller and runs it through the stored members injector before returning it. The
 * component obtains the factory through the static create method.
 */
package com.appsflyer.analytics.data.source;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AnalyticsMobileLoginController_Factory 
implements Factory<AnalyticsMobileLoginController> {
  private final MembersInjector<AnalyticsMobileLoginController>
      analyticsMobileLoginControllerMembersInjector;

  public AnalyticsMobileLoginController_Factory(
      MembersInjector<AnalyticsMobileLoginController> analyticsMobileLoginControllerMembersInjector) {
    this.analyticsMobileLoginControllerMembersInjector =
        analyticsMobileLoginControllerMembersInjector;
  }

  @Override
  public AnalyticsMobileLoginController get() {
    // A new controller comes back on every call; the component gets a shared instance only by
    // wrapping this factory in DoubleCheck.
    return MembersInjectors.injectMembers(
        analyticsMobileLoginControllerMembersInjector, new AnalyticsMobileLoginController());
  }

  public static Factory<AnalyticsMobileLoginController> create(
      MembersInjector<AnalyticsMobileLoginController> analyticsMobileLoginControllerMembersInjector) {
    return new AnalyticsMobileLoginController_Factory(analyticsMobileLoginControllerMembersInjector);
  }
}
