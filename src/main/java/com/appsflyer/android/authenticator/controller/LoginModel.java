/*
 * Contract between callers and a login implementation: start or cancel an asynchronous login,
 * refresh synchronously, and build the resulting Account. CookieListener receives the token body
 * with its cookie on success, or exactly one of four failure callbacks.
 */
package com.appsflyer.android.authenticator.controller;

import android.accounts.Account;

import com.appsflyer.android.authenticator.controller.network.LoginResponse;
import com.appsflyer.android.authenticator.controller.network.model.LoginResponseBody;

import java.io.IOException;

public interface LoginModel {
    void cancelAuthRequest();

    String getAuthTokenType();

    Account newAccount();

    void newAuthRequest(CookieListener listener);

    LoginResponse refreshReAuthRequest() throws IOException;

    interface CookieListener {
        void onTokenReceived(LoginResponseBody loginResponseBody, String cookie);

        void onNetworkError();

        void onInvalidCredentials();

        void onGoogleAuthenticationError();

        void onGoogleError();
    }

}
