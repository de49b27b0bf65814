/*
 * Holds the inputs for one login attempt and passes them to MobileLoginControllerImpl. A Builder
 * collects the account type, token type, refresh token and credentials. The password-only
 * setUserData marks a Google sign-in by putting a sentinel into the account name. newAuthRequest
 * chooses the Google or password request and keeps the returned Disposable so cancelAuthRequest
 * can stop it, while refreshReAuthRequest makes a blocking refresh call.
 */
package com.appsflyer.android.authenticator.controller;

import android.accounts.Account;

import com.appsflyer.android.authenticator.controller.network.LoginResponse;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.io.IOException;

public class AccountLoginModel implements LoginModel {

    private final String accountName, accountPassword, accountAuthType, authTokenType, refreshToken;
    /**
     * Sentinel account name that marks a Google sign-in; the password field then holds the Google
     * token.
     */
    private static final String GOOGLE_ACCOUNT_NAME = "google_account_name";

    /**
     * Starts as an empty Disposable, so calling cancelAuthRequest before any request does nothing.
     */
    private Disposable disposable = Disposables.empty();

    private AccountLoginModel(String accountName,
                      String accountPassword,
                      String accountAuthType,
                      String authTokenType,
                      String refreshToken) {
        this.accountName = accountName;
        this.accountPassword = accountPassword;
        this.accountAuthType = accountAuthType;
        this.authTokenType = authTokenType;
        this.refreshToken = refreshToken;
    }

    public static class Builder {
        private String accountName, accountPassword, accountAuthType, authTokenType, refreshToken;

        public static boolean isGoogleAccount(String accountName) {
            return GOOGLE_ACCOUNT_NAME.equals(accountName);
        }

        /**
         * Unset fields stay null and nothing is validated, so build always returns a model.
         */
        public AccountLoginModel build() {
            return new AccountLoginModel(accountName, accountPassword, accountAuthType, authTokenType, refreshToken);
        }

        public Builder setAccount(String accountAuthType, String authTokenType) {
            this.accountAuthType = accountAuthType;
            this.authTokenType = authTokenType;
            return this;
        }

        public Builder setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
            return this;
        }

        public Builder setUserData(String accountName, String accountPassword) {
            this.accountName = accountName;
            this.accountPassword = accountPassword;
            return this;
        }

        /**
         * Google variant: the given value becomes the password and the sentinel becomes the name,
         * so newAccount then yields an Account with that sentinel name.
         */
        public Builder setUserData(String accountPassword) {
            this.accountName = GOOGLE_ACCOUNT_NAME;
            this.accountPassword = accountPassword;
            return this;
        }
    }

    private boolean isGoogleAcc() {
        return (Builder.isGoogleAccount(accountName));
    }

    @Override
    public void cancelAuthRequest() {
        disposable.dispose();
    }

    @Override
    public String getAuthTokenType() {
        return authTokenType;
    }

    @Override
    public Account newAccount() {
        return new Account(accountName, accountAuthType);
    }

    @Override
    public void newAuthRequest(CookieListener listener) {
        final MobileLoginControllerImpl loginController = new MobileLoginControllerImpl();
        // Each call creates a new controller, so a Retrofit client is built for every request.
        if (isGoogleAcc()) {
            disposable = loginController.newAuthRequest(accountPassword, listener);
        } else {
            disposable = loginController.newAuthRequest(accountName, accountPassword, listener);
        }
    }

    @Override
    public LoginResponse refreshReAuthRequest() throws IOException {
        // Blocks on the network, so callers must keep it off the main thread and handle
        // IOException.
        return new MobileLoginControllerImpl().refreshAuthRequest(refreshToken);
    }
}
