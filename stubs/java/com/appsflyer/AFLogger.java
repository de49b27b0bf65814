// Stand-in for the attribution SDK's logger: writes to android.util.Log.
package com.appsflyer;

import android.util.Log;

public final class AFLogger {
    private static final String TAG = "AppsFlyer";

    private AFLogger() {}

    public static void afInfoLog(String message) {
        Log.i(TAG, message);
    }

    public static void afDebugLog(String message) {
        Log.d(TAG, message);
    }

    public static void afRDLog(String message) {
        Log.v(TAG, message);
    }
}
