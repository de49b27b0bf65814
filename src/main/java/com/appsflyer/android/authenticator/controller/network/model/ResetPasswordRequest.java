/*
 * Fields for a password reset: the user name, the restore hash and the new password entered twice,
 * sent under psw1 and psw2.
 */
package com.appsflyer.android.authenticator.controller.network.model;

import com.google.gson.annotations.SerializedName;

public class ResetPasswordRequest {

    @SerializedName("username")
    private String username;

    @SerializedName("hash")
    private String hash;

    @SerializedName("psw1")
    private String psw1;

    @SerializedName("psw2")
    private String psw2;

    /**
     * Stores all four arguments as given. Nothing here checks that psw1 and psw2 match.
     */
    public ResetPasswordRequest(String username, String hash, String psw1, String psw2) {
        this.username = username;
        this.hash = hash;
        this.psw1 = psw1;
        this.psw2 = psw2;
    }
}
