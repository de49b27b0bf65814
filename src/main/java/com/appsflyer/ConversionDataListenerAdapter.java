/*
 * Wraps a ConversionDataListener so it can be registered as an AppsFlyerConversionListener,
 * logging and forwarding only the conversion success and failure callbacks.
 */
package com.appsflyer;

import java.util.Map;

final class ConversionDataListenerAdapter implements AppsFlyerConversionListener {
    private ConversionDataListener listener;

    ConversionDataListenerAdapter(ConversionDataListener conversionDataListener) {
        this.listener = conversionDataListener;
    }

    @Override
    public final void onConversionDataSuccess(Map<String, Object> data) {
        // data must be non-null because toString() is called on it, while a null error is logged
        // as "null" by String.valueOf.
        AFLogger.afDebugLog("Calling onConversionDataLoaded with:\n" + data.toString());
        this.listener.onConversionDataLoaded(data);
    }

    @Override
    public final void onConversionDataFail(String error) {
        AFLogger.afDebugLog("Calling onConversionFailure with:\n" + String.valueOf(error));
        this.listener.onConversionFailure(error);
    }

    /**
     * The app-open attribution callbacks have no counterpart in the wrapped listener and are
     * dropped.
     */
    @Override
    public final void onAppOpenAttribution(Map<String, String> data) {
    }

    @Override
    public final void onAttributionFailure(String error) {
    }
}
