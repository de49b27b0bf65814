/*
 * Opens the app through the splash screen when a OneSignal notification is tapped. It passes along
 * an alert id from the notification's extra data when one can be read.
 */
package com.appsflyer.analytics.push;

import android.app.Application;

import com.appsflyer.analytics.splash.SplashActivity;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class PushOpenedHandler implements OneSignal.NotificationOpenedHandler {
    private static final String ALERT_ID_KEY = "alertID";

    private final Application context;

    public PushOpenedHandler(Application context) {
        this.context = context;
    }

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        // Only the plain open action is acted on; any other action type does nothing.
        if (result.action.type == OSNotificationAction.ActionType.Opened) {
            JSONObject data = result.notification.payload.additionalData;
            String alertID = null;
            if (data != null) {
                // The first attempt reads the id as a string, with null meaning not found.
                alertID = data.optString(ALERT_ID_KEY, null);
                if (alertID == null) {
                    // The fallback reads the id as an int, with -1 as the not-found marker, so an
                    // id of exactly -1 is treated as absent.
                    int id = data.optInt(ALERT_ID_KEY, -1);
                    if (-1 != id) {
                        alertID = String.valueOf(id);
                    }
                }
            }
            // Without an id, the splash screen opens the alert list (the alerts extra is there but null).
            if (alertID != null) {
                SplashActivity.start(context, alertID);
            } else {
                SplashActivity.start(context, null);
            }
        }
    }
}
