/*
 * JSON body for the token-impersonate call. The target goes under the hyphenated key
 * impersonate-as, which is not a valid Java identifier and so needs SerializedName.
 */
package com.appsflyer.android.authenticator.controller.network.model;

import com.google.gson.annotations.SerializedName;

public class ImpersonateRequest {

    @SerializedName("impersonate-as")
    private String impersonateAs;

    public ImpersonateRequest(String impersonateAs) {
        this.impersonateAs = impersonateAs;
    }

}
