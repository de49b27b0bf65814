/*
 * JSON body for Google sign-in, carrying two tokens under keys whose casing differs.
 */
package com.appsflyer.android.authenticator.controller.network.model;

import com.google.gson.annotations.SerializedName;

public class GoogleLoginRequest {

    /**
     * The all-lowercase key is what goes on the wire. Renaming the Java field does not change it.
     */
    @SerializedName("googletoken")
    private String googleToken;

    @SerializedName("googleAccessToken")
    private String googleAccessToken;


    public GoogleLoginRequest(String googleToken, String googleAccessToken) {
        this.googleToken = googleToken;
        this.googleAccessToken = googleAccessToken;
    }

}
