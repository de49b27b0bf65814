/*
 * Handles Firebase token refreshes. For a non-null token it logs the token and records the time
 * the refresh started. It wraps both in a new c_2.a_2.c_3 and rebuilds the current one from the
 * stored "afUninstallToken" property through ι. Only when curToken.ɩ(newTokenObj) returns true
 * does it call af.ı with the application context and the new object's ɩ field.
 */
package com.appsflyer;

import com.appsflyer.internal.af;
import com.appsflyer.internal.c_2;
import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * Handle Firebase Messaging Service.
 */

public class FirebaseMessagingServiceListener extends FirebaseMessagingService {

    @Override
    public void onNewToken(String newToken) {
        super.onNewToken(newToken);
        final long timeStartedRefreshToken = System.currentTimeMillis();
        if (newToken != null) {
            AFLogger.afInfoLog("Firebase Refreshed Token = "+newToken);
            c_2.a_2.c_3 curToken = c_2.a_2.c_3.ι(AppsFlyerProperties.getInstance().getString("afUninstallToken"));
            c_2.a_2.c_3 newTokenObj = new c_2.a_2.c_3(timeStartedRefreshToken, newToken);
            if (curToken.ɩ(newTokenObj)) {
                af.ı(getApplicationContext(), newTokenObj.ɩ);
            }
        }
    }
}
