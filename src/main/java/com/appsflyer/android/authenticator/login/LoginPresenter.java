/*
 * Drives the login flow for the account authenticator. The intent constructor reads the
 * AccountManager extras, tells the authenticator response that an activity is handling the
 * request, and sets up the view for a new account, an existing email account or an existing Google
 * account. Each submit builds a LoginModel from the shared builder and calls newAuthRequest with
 * this presenter as CookieListener; a token is stored in AccountManager and ends in finish, while
 * every other callback re-enables the buttons and shows a LoginError. onFinish then hands
 * accountResultBundle, or a cancellation when none was set, to the authenticator response. The
 * second constructor runs an email login without a view and reports any outcome to an
 * OnCompleteListener.
 */
package com.appsflyer.android.authenticator.login;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;

import com.appsflyer.android.authenticator.AccountConstants;
import com.appsflyer.android.authenticator.controller.AccountLoginModel;
import com.appsflyer.android.authenticator.controller.LoginModel;
import com.appsflyer.android.authenticator.controller.network.model.LoginResponseBody;

public class LoginPresenter implements LoginModel.CookieListener, LoginContract.Presenter {

    private LoginContract.View loginView;
    private LoginModel loginModel;
    private final AccountLoginModel.Builder accountModelBuilder;
    /**
     * Non-null only when the screen was opened through AccountManager; onFinish answers it once
     * and then clears it.
     */
    private AccountAuthenticatorResponse accountAuthenticatorResponse = null;
    /**
     * Set by setAccount on success or by the constructor on bad arguments; still null at onFinish
     * means the request is reported as cancelled.
     */
    private Bundle accountResultBundle = null;
    private String userEmail;

    // New account is when no account users was passed to this presenter with the intent
    private boolean isNewAccount = true;
    private enum LoginType { APPS_FLYER, GOOGLE }

    /**
     * Recorded when a request starts; onTokenReceived uses it to pick the error for a response
     * without a token.
     */
    private LoginType loginType;

    LoginPresenter(LoginContract.View loginView, Intent intent) {
        this.loginView = loginView;
        accountAuthenticatorResponse = intent.getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        if (accountAuthenticatorResponse != null) {
            // onRequestContinued tells the AccountManager caller that the request is still in
            // progress, because the real answer is only sent later from onFinish.
            accountAuthenticatorResponse.onRequestContinued();
        }

        accountModelBuilder = new AccountLoginModel.Builder().setAccount(AccountConstants.ACCOUNT_TYPE, AccountConstants.AUTH_TOKEN_TYPE_FULL_ACCESS);
        final String authAccountOrGoogleAccount = intent.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        String googleRequestId = intent.getStringExtra(AccountConstants.KEY_GOOGLE_REQUEST_ID);
        boolean logout = intent.getBooleanExtra(AccountConstants.KEY_LOGOUT_BUNDLE_ID, false);

        // Without a request id no ID token can be requested, so the Google route is hidden.
        if (googleRequestId == null) {
            loginView.hideGoogleSignIn();
        }

        // A logout request signs the Google client out first; the rest of the setup below still
        // runs.
        if (logout) {
            loginView.startGoogleSignOut();

        }
        if (authAccountOrGoogleAccount == null) {
            isNewAccount = true;
        } else {
            isNewAccount = false;
            // An account name the builder recognises as a Google account skips the email form and
            // opens the Google picker right away.
            if (AccountLoginModel.Builder.isGoogleAccount(authAccountOrGoogleAccount)) {
                if (googleRequestId == null) {
                    // Google sign-in is impossible without a request id: report bad arguments and close
                    accountResultBundle = new Bundle();
                    accountResultBundle.putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_BAD_ARGUMENTS);
                    accountResultBundle.putString(AccountManager.KEY_ERROR_MESSAGE, "Google request Id absent!");
                    loginView.finish();
                } else {
                    loginView.hideEmailSubmit();
                    loginView.startGoogleSignIn(googleRequestId);
                }
            } else {
                // prefill the email of the existing account
                loginView.fixEmail(authAccountOrGoogleAccount);
            }
        }
    }

    /**
     * Login without a view: isNewAccount keeps its default true, so a received token is stored
     * through addAccountExplicitly, and every callback, success or failure, ends with exactly one
     * onComplete.
     */
    public LoginPresenter(Context context, String email, String password, LoginContract.OnCompleteListener onCompleteListener) {
        accountModelBuilder = new AccountLoginModel.Builder().setAccount(AccountConstants.ACCOUNT_TYPE, AccountConstants.AUTH_TOKEN_TYPE_FULL_ACCESS);
        loginModel = accountModelBuilder.setUserData(email, password).build();
        loginModel.newAuthRequest(new LoginModel.CookieListener() {
            @Override
            public void onTokenReceived(LoginResponseBody tokens, String cookies) {
                if (tokens != null && tokens.getToken() != null) {
                    setAccount(context, tokens, cookies);
                }
                onCompleteListener.onComplete();
            }

            @Override
            public void onInvalidCredentials() {
                onCompleteListener.onComplete();
            }

            @Override
            public void onGoogleAuthenticationError() {
                onCompleteListener.onComplete();
            }

            @Override
            public void onNetworkError() {
                onCompleteListener.onComplete();
            }

            @Override
            public void onGoogleError() {
                onCompleteListener.onComplete();
            }
        });
        loginType = LoginType.APPS_FLYER;
        userEmail  = email;
    }

    @Override
    public void onTokenReceived(LoginResponseBody tokens, String cookies) {
        // A response without a token counts as failure: GOOGLE_ERROR after a Google login,
        // otherwise INVALID_COOKIES, which the activity shows with the connection error texts.
        if (tokens != null && tokens.getToken() != null) {
            setAccount(loginView.getViewContext(), tokens, cookies);
            loginView.finish();
        } else {
            showError(loginView, LoginType.GOOGLE == loginType ? LoginError.GOOGLE_ERROR : LoginError.INVALID_COOKIES);
        }
    }

    /**
     * A new account gets all user data in one addAccountExplicitly call with no password. An
     * existing account only has its token, cookies and expiry updated. AccountManager user data
     * is string-only, hence Long.toString in both cases. accountResultBundle is what onFinish hands to the
     * authenticator response.
     */
    private void setAccount(Context context, LoginResponseBody tokens, String cookies) {
        AccountManager accountManager = AccountManager.get(context);
        // The account comes from the model built for the current request, so this must only run
        // after onEmailSubmit, onGoogleSignInClick or the second constructor has set loginModel.
        Account account = loginModel.newAccount();
        if (isNewAccount) {
            Bundle userData = new Bundle();
            userData.putString(AccountConstants.KEY_EMAIL, userEmail);
            userData.putString(AccountConstants.KEY_TOKEN_BUNDLE_KEY, tokens.getToken());
            userData.putString(AccountConstants.KEY_REFRESH_TOKEN_BUNDLE_KEY, tokens.getToken());
            userData.putString(AccountConstants.KEY_COOKIES_BUNDLE_KEY, cookies);
            userData.putString(AccountConstants.KEY_EXPIRATION_TIME_BUNDLE_KEY, Long.toString(tokens.getExpirationTime()));
            accountManager.addAccountExplicitly(account, null, userData);
        } else {
            accountManager.setUserData(account, AccountConstants.KEY_REFRESH_TOKEN_BUNDLE_KEY, tokens.getToken());
            accountManager.setUserData(account, AccountConstants.KEY_COOKIES_BUNDLE_KEY, cookies);
            accountManager.setUserData(account, AccountConstants.KEY_EXPIRATION_TIME_BUNDLE_KEY, Long.toString(tokens.getExpirationTime()));
        }

        // Caching the token under the model's token type lets AccountManager hand it to later
        // token requests without calling the authenticator again.
        accountManager.setAuthToken(account, loginModel.getAuthTokenType(), tokens.getToken());

        // These keys form the success answer that onFinish passes to the AccountManager caller.
        accountResultBundle = new Bundle();
        accountResultBundle.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        accountResultBundle.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
        accountResultBundle.putString(AccountManager.KEY_AUTHTOKEN, tokens.getToken());
        accountResultBundle.putString(AccountConstants.KEY_EMAIL, userEmail);
    }


    @Override
    public void onInvalidCredentials() {
        showError(loginView, LoginError.CREDENTIALS);
    }

    @Override
    public void onGoogleAuthenticationError() {
       showError(loginView, LoginError.GOOGLE_AUTH);
    }

    @Override
    public void onNetworkError() {
        showError(loginView, LoginError.NETWORK);
    }

    @Override
    public void onGoogleError() {
        showError(loginView, LoginError.GOOGLE_ERROR);
    }

    @Override
    public void onDestroy() {
        // Cancelling and dropping the model stops callbacks from reaching a destroyed view; a
        // second call does nothing.
        if (loginModel != null) {
            loginModel.cancelAuthRequest();
            loginModel = null;
        }
    }

    @Override
    public void onEmailSubmit(String email, String password) {
        // The buttons are disabled before validation; the error path through showError turns them
        // back on.
        loginView.disableSubmitButtons(true);
        if (validateEmailScheme(email, password)) {
            // The builder is shared, so each submit overwrites its user data and replaces the
            // previous loginModel.
            loginModel = accountModelBuilder.setUserData(email, password).build();
            loginModel.newAuthRequest(this);
            loginType = LoginType.APPS_FLYER;
            userEmail  = email;
        } else {
            showError(loginView, LoginError.CREDENTIALS);
        }
    }

    /**
     * Every error path goes through here, so the buttons are re-enabled before the dialog appears.
     */
    private void showError(LoginContract.View view, LoginError error) {
        view.disableSubmitButtons(false);
        view.showError(error);
    }

    @Override
    public void onGoogleSignInClick(String email, String idToken) {
        loginView.disableSubmitButtons(true);
        // A null or empty ID token cannot be exchanged, so it is reported as GOOGLE_ERROR without
        // starting a request.
        if (idToken != null && !idToken.isEmpty()) {
            loginModel = accountModelBuilder.setUserData(idToken).build();
            loginModel.newAuthRequest(this);
            loginType = LoginType.GOOGLE;
            userEmail = email;
        } else {
            showError(loginView, LoginError.GOOGLE_ERROR);
        }
    }

    @Override
    public void onGoogleSignInError() {
        showError(loginView, LoginError.GOOGLE_ERROR);
    }

    private boolean validateEmailScheme(String email, String password) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches() && !TextUtils.isEmpty(password);
    }

    @Override
    public void onFinish() {
        if (accountAuthenticatorResponse != null) {
            if (accountResultBundle != null) {
                accountAuthenticatorResponse.onResult(accountResultBundle);
            } else {
                accountAuthenticatorResponse.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
            }
            // Clearing the response makes any later onFinish call do nothing, so the caller gets a
            // single answer.
            accountAuthenticatorResponse = null;
        }
    }
}
