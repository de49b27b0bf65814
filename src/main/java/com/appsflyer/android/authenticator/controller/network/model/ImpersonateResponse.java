/*
 * Reply of the impersonation call, filled by JSON deserialization from the token,
 * impersonating-user and identity keys. The setters let callers replace the token and identity
 * after parsing. impersonatingUser has no setter, so it only ever comes from the parsed reply.
 */
package com.appsflyer.android.authenticator.controller.network.model;

import com.google.gson.annotations.SerializedName;

public class ImpersonateResponse {

    @SerializedName("token")
    private String token;

    @SerializedName("impersonating-user")
    private String impersonatingUser;

    @SerializedName("identity")
    private String identity;

    public String getIdentity() {
        return identity;
    }

    public String getImpersonatingUser() {
        return impersonatingUser;
    }

    public String getToken() {
        return token;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    /**
     * Returns this so the call can be chained, unlike setIdentity, which returns void.
     */
    public ImpersonateResponse setToken(String token) {
        this.token = token;
        return this;
    }

    @Override
    public String toString() {
        // Prints all three fields as they are, including the token.
        return "ImpersonateResponse{" +
                "token='" + token + '\'' +
                ", impersonatingUser='" + impersonatingUser + '\'' +
                ", identity='" + identity + '\'' +
                '}';
    }
}
