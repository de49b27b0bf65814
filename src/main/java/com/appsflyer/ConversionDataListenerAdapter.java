package com.appsflyer;

import java.util.Map;

/**
 * This adapts a ConversionDataListener to AppsFlyerConversionListener. Only the conversion success
 * and failure callbacks are forwarded.
 */
final class ConversionDataListenerAdapter implements AppsFlyerConversionListener {
    private ConversionDataListener listener;

    ConversionDataListenerAdapter(ConversionDataListener conversionDataListener) {
        this.listener = conversionDataListener;
    }

    @Override
    public final void onConversionDataSuccess(Map<String, Object> map) {
        AFLogger.afDebugLog("Calling onConversionDataLoaded with:\n" + map.toString());
        this.listener.onConversionDataLoaded(map);
    }

    @Override
    public final void onConversionDataFail(String str) {
        AFLogger.afDebugLog("Calling onConversionFailure with:\n" + String.valueOf(str));
        this.listener.onConversionFailure(str);
    }

    /**
     * App-open and attribution callbacks are ignored.
     */
    @Override
    public final void onAppOpenAttribution(Map<String, String> map) {
    }

    @Override
    public final void onAttributionFailure(String str) {
    }
}
