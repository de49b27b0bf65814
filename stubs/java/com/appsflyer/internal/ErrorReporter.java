// Stand-in for the attribution SDK's error reporter: logs to android.util.Log, sends nothing.
package com.appsflyer.internal;

import android.util.Log;

public final class ErrorReporter {
    public static ErrorReporter instance;

    public void report(Throwable error, String where, String message) {
        Log.w("AppsFlyer", where + ": " + message, error);
    }
}
