/*
 * Suppresses incoming OneSignal notifications while the stored preference has push notifications
 * turned off.
 */
package com.appsflyer.analytics.push;

import com.appsflyer.analytics.AppsFlyerApplication;
import com.appsflyer.analytics.data.source.Preferences;
import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

import javax.inject.Inject;

public class CancelNotificationService extends NotificationExtenderService {

    @Inject
    Preferences preferences;

    @Override
    public void onCreate() {
        // preferences stays null until this injection runs, so it has to happen here before any
        // notification is processed.
        super.onCreate();
        ((AppsFlyerApplication) getApplication()).getAppComponent().inject(this);
    }

    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {
        // Returning true marks the notification as handled, so OneSignal does not display it.
        return !preferences.isPushNotificationsEnabled();
    }
}
