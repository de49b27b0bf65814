// Stand-in for Firebase Cloud Messaging's service base (the served versions need AndroidX):
// a Service that is told of a new push token through onNewToken. It receives nothing itself.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
