// Stand-in for the attribution SDK's uninstall-token store: keeps the newest push token in
// AppsFlyerProperties; it sends nothing to a server.
package com.appsflyer.internal;

import android.content.Context;

import com.appsflyer.AFLogger;
import com.appsflyer.AppsFlyerProperties;

public final class af {
    private af() {}

    public static void ı(Context context, String token) {
        AppsFlyerProperties.getInstance().set("afUninstallToken", new c_2.a_2.c_3(System.currentTimeMillis(), token).toString());
        AFLogger.afInfoLog("Uninstall token stored for " + context.getPackageName());
    }
}
