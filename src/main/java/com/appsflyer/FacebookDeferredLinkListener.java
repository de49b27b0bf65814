/*
 * Records the outcome of a Facebook deferred app link fetch into the core's
 * facebookDeferredLinkData map. A failure stores only the error text. A finished fetch stores the
 * link, an optional target URL, any promo code nested as extras.deeplink_context.promo_code, and
 * "ttr", the milliseconds elapsed since startTime.
 */
package com.appsflyer;

import java.util.HashMap;

final class FacebookDeferredLinkListener implements AFFacebookDeferredDeeplink.AppLinkFetchEvents {
    private AppsFlyerLibCore core;
    private long startTime;

    FacebookDeferredLinkListener(AppsFlyerLibCore appsFlyerLibCore, long startTime) {
        this.core = appsFlyerLibCore;
        this.startTime = startTime;
    }

    @Override
    public final void onAppLinkFetchFailed(String error) {
        this.core.facebookDeferredLinkData.put("error", error);
    }

    @Override
    public final void onAppLinkFetchFinished(String link, String targetUrl, String promoCode) {
        if (link != null) {
            AFLogger.afInfoLog("Facebook Deferred AppLink data received: " + String.valueOf(link));
            this.core.facebookDeferredLinkData.put("link", link);
            if (targetUrl != null) {
                this.core.facebookDeferredLinkData.put("target_url", targetUrl);
            }
            if (promoCode != null) {
                HashMap extras = new HashMap();
                HashMap deeplinkContext = new HashMap();
                deeplinkContext.put("promo_code", promoCode);
                extras.put("deeplink_context", deeplinkContext);
                this.core.facebookDeferredLinkData.put("extras", extras);
            }
        } else {
            // A null link is stored as an empty string, so the "link" key is present after every
            // finished fetch.
            this.core.facebookDeferredLinkData.put("link", "");
        }
        // Set only on finish, not on failure; with startTime 1000 and a current time of 1350 this
        // stores "350".
        this.core.facebookDeferredLinkData.put("ttr", String.valueOf(System.currentTimeMillis() - this.startTime));
    }
}
