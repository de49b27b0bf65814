// Stand-in for the OneSignal push SDK: keeps the settings the app makes and its opened-handler;
// it receives no push by itself. notificationOpened hands an open result to the handler.
package com.onesignal;

import android.content.Context;

public final class OneSignal {
    static Builder current;

    private OneSignal() {}

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    /** Passes a notification the user opened to the handler of the initialised builder. */
    public static void notificationOpened(OSNotificationOpenResult result) {
        if (current != null && current.openedHandler != null) {
            current.openedHandler.notificationOpened(result);
        }
    }

    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public static final class Builder {
        final Context context;
        OSInFocusDisplayOption displayOption = OSInFocusDisplayOption.InAppAlert;
        boolean unsubscribeWhenDisabled;
        NotificationOpenedHandler openedHandler;

        Builder(Context context) {
            this.context = context;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            displayOption = option;
            return this;
        }

        public Builder a(boolean unsubscribeWhenDisabled) {
            this.unsubscribeWhenDisabled = unsubscribeWhenDisabled;
            return this;
        }

        public Builder a(NotificationOpenedHandler handler) {
            openedHandler = handler;
            return this;
        }

        public void init() {
            current = this;
        }
    }
}
