/*
 * The presenter gets the launching intent at start, on entering the app and after authorization.
 * The view offers the places it can be sent: onboarding, authorization, the apps list, the alerts
 * list or one alert's details.
 */
package com.appsflyer.analytics.splash;

import android.content.Intent;

import com.appsflyer.analytics.BasePresenter;
import com.appsflyer.analytics.alerts.AlertConverter;
import com.appsflyer.analytics.alerts.AlertWrapper;

/**
 * Contract of the entry screen; its view also gives the alert converter its strings.
 */
public interface SplashContract {

    interface View extends AlertConverter.StringFetcher {
        void showOnboarding();

        void startAuthorization();

        void openApps();

        void openAlerts();

        void openAlertDetails(AlertWrapper alertWrapper);
    }

    interface Presenter extends BasePresenter<View> {
        void init(Intent intent);

        void onEntryApp(Intent intent);

        void onAuthFinished(Intent intent);
    }
}
