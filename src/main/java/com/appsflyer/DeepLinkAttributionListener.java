/*
 * Handles the outcome of an AttributionService lookup for a deep link. A result is merged into the
 * caller's map, persisted as JSON under "deeplinkAttribution" and reported as app-open
 * attribution. An error persists the unmerged map and reports failure, but only when a conversion
 * listener is set. The Context is held weakly, so persistence is skipped once it has been
 * collected.
 */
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
    public final void onError(String error) {
        // With no conversion listener registered, an error neither stores data nor logs.
        if (AppsFlyerLibCore.conversionListener != null) {
            storeAttribution(this.attributionData);
            AFLogger.afDebugLog("Calling onAttributionFailure with:\n" + String.valueOf(error));
            AppsFlyerLibCore.conversionListener.onAttributionFailure(error);
        }
    }

    private void storeAttribution(Map<String, String> data) {
        if (this.contextRef.get() != null) {
            AppsFlyerLibCore.savePreference(this.contextRef.get(), "deeplinkAttribution", new JSONObject(data).toString());
        }
    }

    @Override
    public final void onResult(Map<String, String> result) {
        // The passed-in map is changed in place, and result values replace existing values under
        // the same key.
        for (String key : result.keySet()) {
            this.attributionData.put(key, result.get(key));
        }
        storeAttribution(this.attributionData);
        AppsFlyerLibCore.notifyAppOpenAttribution(this.attributionData);
    }
}
