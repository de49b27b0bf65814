// Stand-in for the attribution SDK's core: keeps the values set and logs events; it sends
// nothing to a server. FacebookDeferredLinkListener, ConversionDataListenerAdapter and
// DeepLinkAttributionListener beside it are the project's own files.
package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class AppsFlyerLibCore extends AppsFlyerLib {
    static final AppsFlyerLibCore INSTANCE = new AppsFlyerLibCore();
    static AppsFlyerConversionListener conversionListener;
    final Map<String, Object> facebookDeferredLinkData = new HashMap<>();
    private boolean tracking;

    @Override
    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        AppsFlyerProperties.getInstance().set("AppsFlyerKey", devKey);
        conversionListener = listener;
        return this;
    }

    @Override
    public void startTracking(Application application) {
        tracking = true;
        AFLogger.afInfoLog("Tracking started for " + application.getPackageName());
    }

    @Override
    public void setDebugLog(boolean debug) {
        AppsFlyerProperties.getInstance().set("shouldLog", String.valueOf(debug));
    }

    @Override
    public void setCustomerUserId(String id) {
        AppsFlyerProperties.getInstance().set("AppUserId", id);
    }

    @Override
    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        if (tracking) {
            AFLogger.afInfoLog("Event " + eventName + " " + eventValues);
        }
    }

    @Override
    public void sendDeepLinkData(Activity activity) {
        AFLogger.afDebugLog("Deep link data: " + activity.getIntent().getData());
    }

    /** Stores a value of the attribution data under the key. */
    static void savePreference(Context context, String key, String value) {
        context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** Hands the attribution data of an app open to the registered conversion listener. */
    static void notifyAppOpenAttribution(Map<String, String> data) {
        if (conversionListener != null) {
            conversionListener.onAppOpenAttribution(data);
        }
    }
}
