package com.appsflyer;

import android.content.Context;

import com.appsflyer.internal.AttributionService;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

final class DeepLinkAttributionListener implements AttributionService.AttributionListener {
    private Map attributionData;
    private WeakReference<Context> contextRef;

    DeepLinkAttributionListener(Map map, WeakReference weakReference) {
        this.attributionData = map;
        this.contextRef = weakReference;
    }

    @Override
    public final void onError(String str) {
        // Without a registered conversionListener, the error neither stores the attribution data
        // nor is reported.
        if (AppsFlyerLibCore.conversionListener != null) {
            storeAttribution(this.attributionData);
            AFLogger.afDebugLog("Calling onAttributionFailure with:\n" + String.valueOf(str));
            AppsFlyerLibCore.conversionListener.onAttributionFailure(str);
        }
    }

    private void storeAttribution(Map<String, String> map) {
        // The context is weakly held. If it has been collected, nothing is stored.
        if (this.contextRef.get() != null) {
            AppsFlyerLibCore.savePreference(this.contextRef.get(), "deeplinkAttribution", new JSONObject(map).toString());
        }
    }

    @Override
    public final void onResult(Map<String, String> map) {
        // Entries from the result overwrite any existing entries with the same key before the
        // merged map is stored.
        for (String str : map.keySet()) {
            this.attributionData.put(str, map.get(str));
        }
        storeAttribution(this.attributionData);
        AppsFlyerLibCore.notifyAppOpenAttribution(this.attributionData);
    }
}
