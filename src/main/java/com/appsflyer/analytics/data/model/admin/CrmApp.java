/*
 * Gson-mapped description of one app in an admin search result, with a getter for each field and a
 * fluent setter for the app id.
 */
package com.appsflyer.analytics.data.model.admin;

import com.google.gson.annotations.SerializedName;

public class CrmApp {
    private static final String DEFAULT_EMPTY = "";
    /**
     * appId, appName and iconUrl default to empty text, while account and platform have no default
     * and stay null when absent, so callers must null-check those two.
     */
    @SerializedName("app_id") private String appId = DEFAULT_EMPTY;
    @SerializedName("app_name") private String appName = DEFAULT_EMPTY;
    @SerializedName("account") private String account;
    @SerializedName("platform") private String platform;
    @SerializedName("icon_url") private String iconUrl = DEFAULT_EMPTY;

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAccount() {
        return account;
    }

    public String getPlatform() {
        return platform;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Returns this instance so calls can be chained.
     */
    public CrmApp setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    @Override
    public String toString() {
        return "CrmApp{" +
                "appId='" + appId + '\'' +
                ", appName='" + appName + '\'' +
                ", account='" + account + '\'' +
                ", platform='" + platform + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                '}';
    }

}
