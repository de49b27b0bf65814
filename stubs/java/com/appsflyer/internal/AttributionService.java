// Stand-in for the attribution SDK's attribution lookup: only its callback type.
package com.appsflyer.internal;

import java.util.Map;

public final class AttributionService {
    private AttributionService() {}

    public interface AttributionListener {
        void onResult(Map<String, String> data);

        void onError(String error);
    }
}
