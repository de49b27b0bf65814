/*
 * Gathers a login reply into one object for error parsing: the parsed body, a separately passed
 * error body, the cookie header value and a success flag. One constructor takes a Retrofit
 * Response and tolerates a null response. The other takes the body and the Headers separately.
 * Every field is set only in a constructor and read through getters.
 */
package com.appsflyer.android.authenticator.controller.network;

import android.support.annotation.Nullable;

import com.appsflyer.android.authenticator.Logger;
import com.appsflyer.android.authenticator.controller.MobileLoginControllerImpl;
import com.appsflyer.android.authenticator.controller.network.model.LoginResponseBody;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Unified login response object for error parsing mechanism
 */
public class LoginResponse {

    private LoginResponseBody loginResponseBody;
    private ResponseBody errorResponseBody;
    /**
     * Value of the header named by MobileLoginControllerImpl.SET_COOKIE_HEADER. OkHttp's
     * Headers.get returns the last value for a repeated name, or null when the header is absent.
     */
    private String cookies;
    /**
     * Supplied by the caller, not read from the response status.
     */
    private boolean isSuccessful;

    /**
     * A null response leaves both the body and the cookies null. errorBody is stored exactly as
     * passed and is not taken from response.errorBody().
     */
    public LoginResponse(Response<LoginResponseBody> response, @Nullable ResponseBody errorBody, boolean isSuccessful) {
        this.loginResponseBody = response != null ? response.body() : null;
        try {
            if( response != null) {
                if(response.headers() != null)
                    this.cookies = response.headers().get(MobileLoginControllerImpl.SET_COOKIE_HEADER);
            }
        } catch (NullPointerException e) {
            // Reached if the header lookup throws NullPointerException. cookies stays null and
            // construction carries on.
            Logger.e("LoginResponse", "rawResponse is null", e);
        }
        this.errorResponseBody = errorBody;
        this.isSuccessful = isSuccessful;
    }


    /**
     * headers must be non-null here, because get is called on it directly. The body may be null.
     */
    public LoginResponse(LoginResponseBody response, @Nullable ResponseBody errorBody, boolean isSuccessful, Headers headers) {
        this.loginResponseBody = response;
        this.cookies = headers.get(MobileLoginControllerImpl.SET_COOKIE_HEADER);
        this.errorResponseBody = errorBody;
        this.isSuccessful = isSuccessful;
    }

    public String getCookies() {
        return cookies;
    }

    public ResponseBody getErrorResponseBody() {
        return errorResponseBody;
    }

    public LoginResponseBody getLoginResponseBody() {
        return loginResponseBody;
    }

    public boolean isSuccessful() {
        return isSuccessful;
    }
}
