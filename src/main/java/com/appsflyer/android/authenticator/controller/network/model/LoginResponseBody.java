/*
 * Parsed body of login and refresh replies: a message, an access token, a refresh token and an
 * expiration time. Each is null when its JSON key is missing.
 */
package com.appsflyer.android.authenticator.controller.network.model;

import com.google.gson.annotations.SerializedName;

public class LoginResponseBody {

    @SerializedName("message")
    private String message;

    @SerializedName("token")
    private String token;

    @SerializedName("refresh-token")
    private String refreshToken;

    /**
     * Boxed Long, so a missing key stays null instead of 0. Callers must null-check before
     * unboxing.
     */
    @SerializedName("expiration-time")
    private Long expirationTime;

    public Long getExpirationTime() {
        return expirationTime;
    }

    public String getMessage() {
        return message;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getToken() {
        return token;
    }
}
