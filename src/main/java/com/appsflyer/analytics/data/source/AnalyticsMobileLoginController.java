/*
 * Concrete mobile login controller that adds nothing to its parent; its @Inject constructor lets
 * the injector build it directly.
 */
package com.appsflyer.analytics.data.source;

import com.appsflyer.android.authenticator.controller.MobileLoginControllerImpl;

import javax.inject.Inject;

public class AnalyticsMobileLoginController extends MobileLoginControllerImpl {

    @Inject
    public AnalyticsMobileLoginController() {
    }
}
