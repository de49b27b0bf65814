// Stand-in for the Crashlytics crash-report kit: keeps the keys and user set, logs reports to
// android.util.Log; it sends nothing.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

import java.util.HashMap;
import java.util.Map;

public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";
    static final Map<String, Object> keys = new HashMap<>();
    static String userEmail;

    public static void setUserEmail(String email) {
        userEmail = email;
    }

    public static void setInt(String key, int value) {
        keys.put(key, value);
    }

    public static void setString(String key, String value) {
        keys.put(key, value);
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "Non-fatal report " + keys, throwable);
    }
}
