// Stand-in for the OneSignal push SDK's user action on a notification.
package com.onesignal;

public class OSNotificationAction {
    public ActionType type = ActionType.Opened;

    public enum ActionType {
        Opened, ActionTaken
    }
}
