// Stand-in for the OneSignal push SDK's extender service: an IntentService that hands each
// received notification (its extra data as the JSON string extra "additionalData") to
// onNotificationProcessing. It shows nothing itself.
package com.onesignal;

import android.app.IntentService;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NotificationExtenderService extends IntentService {

    public NotificationExtenderService() {
        super("NotificationExtenderService");
    }

    /** Returns true when the app has handled the notification and none is to be shown. */
    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult);

    @Override
    protected void onHandleIntent(Intent intent) {
        OSNotificationReceivedResult result = new OSNotificationReceivedResult();
        String data = intent == null ? null : intent.getStringExtra("additionalData");
        try {
            result.payload.additionalData = data == null ? null : new JSONObject(data);
        } catch (JSONException ignored) {
        }
        onNotificationProcessing(result);
    }
}
