// Stand-in for the OneSignal push SDK's notification payload: the app reads its extra data.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public JSONObject additionalData;
}
