// Stand-in for the attribution SDK's entry point: the calls the app makes. See AppsFlyerLibCore.
package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.Map;

/**
 * Declares only a few of the SDK's calls; AppsFlyerLibCore implements them without contacting any
 * server.
 */
public abstract class AppsFlyerLib {

    public static AppsFlyerLib getInstance() {
        return AppsFlyerLibCore.INSTANCE;
    }

    public abstract AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context);

    public abstract void startTracking(Application application);

    public abstract void setDebugLog(boolean debug);

    public abstract void setCustomerUserId(String id);

    public abstract void trackEvent(Context context, String eventName, Map<String, Object> eventValues);

    public abstract void sendDeepLinkData(Activity activity);
}
