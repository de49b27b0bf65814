// Stand-in for the attribution SDK's older conversion callback interface.
package com.appsflyer;

import java.util.Map;

public interface ConversionDataListener {
    void onConversionDataLoaded(Map<String, Object> data);

    void onConversionFailure(String error);
}
