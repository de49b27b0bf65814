/*
 * Gson-mapped description of one user in an admin search result, with a display-name getter that
 * falls back to the account.
 */
package com.appsflyer.analytics.data.model.admin;

import com.google.gson.annotations.SerializedName;

public class CrmUser {
    private final String DEFAULT_EMPTY = "";

    /**
     * account, userId, userType, userName and iconUrl default to empty text; appId and platform
     * have no default and stay null when absent.
     */
    @SerializedName("account") private String account = DEFAULT_EMPTY;
    @SerializedName("app_id") private String appId;
    @SerializedName("user_id") private String userId = DEFAULT_EMPTY;
    @SerializedName("user_type") private String userType = DEFAULT_EMPTY;
    @SerializedName("user_name") private String userName = DEFAULT_EMPTY;
    @SerializedName("icon_url") private String iconUrl = DEFAULT_EMPTY;
    @SerializedName("platform") private String platform;

    public String getAccount() {
        return account;
    }

    public String getAppId() {
        return appId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPlatform() {
        return platform;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserNameOrAccountIfEmpty() {
        // Falls back when userName is null or empty: userName "" with account "acc1" gives "acc1".
        // The account returned may itself be empty text.
        return (userName != null && !userName.isEmpty())  ? userName : account;
    }

    public String getUserType() {
        return userType;
    }

    /**
     * Fluent setter returning this; passing null or "" makes the getter above return the account.
     */
    public CrmUser setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    @Override
    public String toString() {
        return "CrmUser{" +
                ", appId='" + appId + '\'' +
                ", account='" + account + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", userType='" + userType + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", platform='" + platform + '\'' +
                '}';
    }
}
