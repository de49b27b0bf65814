package com.appsflyer.android.authenticator;

import android.util.Log;

/**
 * The login module's own logger: errors go to Android's log under the caller's tag.
 */
public final class Logger {

    private Logger() {
    }

    public static void e(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }
}
