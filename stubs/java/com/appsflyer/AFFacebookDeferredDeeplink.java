// Stand-in for the attribution SDK's deferred app-link holder: only its callback type.
package com.appsflyer;

public final class AFFacebookDeferredDeeplink {
    private AFFacebookDeferredDeeplink() {}

    public interface AppLinkFetchEvents {
        void onAppLinkFetchFinished(String link, String targetUrl, String promoCode);

        void onAppLinkFetchFailed(String error);
    }
}
