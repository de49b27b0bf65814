package com.appsflyer.android.authenticator;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hands AppsFlyerAuthenticator to the system's account manager (see res/xml/authenticator.xml).
 */
public class AuthenticatorService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new AppsFlyerAuthenticator(this).getIBinder();
    }
}
