/*
 * Gson-mapped app reference inside an alert, holding package, label, platform text and icon URL,
 * each defaulting to empty text.
 */
package com.appsflyer.analytics.data.model.alerts;

import com.appsflyer.analytics.apps.filter.Platform;
import com.google.gson.annotations.SerializedName;

public final class AlertApp {
    private static final String EMPTY_STRING = "";
    @SerializedName("value") String appPackage = EMPTY_STRING;
    @SerializedName("label") String appName = EMPTY_STRING;
    @SerializedName("platform") String appPlatform = EMPTY_STRING;
    @SerializedName("iconUrl") String appIcon = EMPTY_STRING;

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public Platform getAppPlatform() {
        // Converts the raw platform text through Platform.getPlatform on every call rather than
        // storing the converted value.
        return Platform.getPlatform(appPlatform);
    }
}
