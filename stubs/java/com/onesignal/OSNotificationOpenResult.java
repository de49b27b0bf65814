// Stand-in for the OneSignal push SDK's open result: the notification and what the user did.
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification = new OSNotification();
    public OSNotificationAction action = new OSNotificationAction();
}
