// Stand-in for the OneSignal push SDK's received notification, handed to an extender service.
package com.onesignal;

public class OSNotificationReceivedResult {
    public OSNotificationPayload payload = new OSNotificationPayload();
}
