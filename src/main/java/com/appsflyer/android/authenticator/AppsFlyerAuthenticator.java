/*
 * Connects the app's account type to Android's AccountManager. addAccount and getAuthToken first
 * reject a request whose account type or token type differs from the constants. They then return
 * either a token bundle or an Intent for LoginActivity that carries the caller's options and the
 * AccountAuthenticatorResponse, so the activity can answer the original request. When no token is
 * cached, getAuthToken tries a blocking refresh with the stored refresh token, and on success
 * putUserBundle saves the token, expiry and cookies into the account before returning them. The
 * other operations are stubs.
 */
package com.appsflyer.android.authenticator;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.appsflyer.android.authenticator.controller.AccountLoginModel;
import com.appsflyer.android.authenticator.controller.LoginModel;
import com.appsflyer.android.authenticator.controller.network.LoginResponse;
import com.appsflyer.android.authenticator.controller.network.model.LoginResponseBody;
import com.appsflyer.android.authenticator.login.LoginActivity;

import java.io.IOException;

class AppsFlyerAuthenticator extends AbstractAccountAuthenticator {

    /**
     * Used to build the login Intent and to get the AccountManager on each getAuthToken call.
     */
    private Context context;

    AppsFlyerAuthenticator(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Copies the four optional login extras out of options (each is null when options is null) and
     * adds the response object, so LoginActivity can complete the AccountManager request that
     * started it.
     */
    private Intent getActivityIntent(AccountAuthenticatorResponse response, Bundle options) {
        String serverId = (options == null) ? null : options.getString(AccountConstants.KEY_GOOGLE_REQUEST_ID);
        String userEmail = (options == null) ? null : options.getString(AccountConstants.USER_EMAIL_BUNDLE_KEY);
        String userPsw = (options == null) ? null : options.getString(AccountConstants.USER_PSW_BUNDLE_KEY);
        Boolean logoutId = (options == null) ? null : options.getBoolean(AccountConstants.KEY_LOGOUT_BUNDLE_ID);

        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(AccountConstants.KEY_GOOGLE_REQUEST_ID, serverId);
        intent.putExtra(AccountConstants.KEY_LOGOUT_BUNDLE_ID, logoutId);
        intent.putExtra(AccountConstants.USER_EMAIL_BUNDLE_KEY, userEmail);
        intent.putExtra(AccountConstants.USER_PSW_BUNDLE_KEY, userPsw);
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);

        return intent;
    }

    /**
     * Returns an error Bundle for bad arguments, or null when the request may go on, and callers
     * return a non-null result unchanged. A null authTokenType passes, while any other value must
     * equal AUTH_TOKEN_TYPE_FULL_ACCESS, and type must equal ACCOUNT_TYPE exactly. For example,
     * the right type with authTokenType "Read" gives ERROR_CODE_BAD_ARGUMENTS.
     */
    private Bundle validateParams(String type, String authTokenType) {
        if (((authTokenType != null) && !AccountConstants.AUTH_TOKEN_TYPE_FULL_ACCESS.equals(authTokenType))
                || (!AccountConstants.ACCOUNT_TYPE.equals(type))) {
            final Bundle result = new Bundle();
            result.putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_BAD_ARGUMENTS);
            result.putString(AccountManager.KEY_ERROR_MESSAGE, "invalid authTokenType or account type");
            return result;
        }

        return null;
    }

    @Override
    public String getAuthTokenLabel(final String authTokenType) {
        if (AccountConstants.AUTH_TOKEN_TYPE_FULL_ACCESS.equals(authTokenType)) {
            return AccountConstants.AUTH_TOKEN_TYPE_FULL_ACCESS_LABEL;
        } else {
            return authTokenType + " (Label)";
        }
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) {
        final Bundle validateResult = validateParams(accountType, authTokenType);
        if (validateResult != null) {
            return validateResult;
        }

        // No account is created here; AccountManager launches the returned Intent and
        // LoginActivity performs the login.
        final Intent intent = getActivityIntent(response, options);
        final Bundle bundle = new Bundle();
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {

        // account must be non-null, because its type is read before validation.
        final Bundle validateResult = validateParams(account.type, authTokenType);

        if (validateResult != null) {
            return validateResult;
        }

        final AccountManager am = AccountManager.get(context);
        // peekAuthToken only reads the cached token and does not call back into this
        // authenticator.
        final String authToken = am.peekAuthToken(account, authTokenType);
        LoginResponseBody responseBody = null;
        // The stored cookies are used when no refresh happens; a successful refresh replaces them.
        String cookies = am.getUserData(account, AccountConstants.KEY_COOKIES_BUNDLE_KEY);

        // A refresh is tried only when nothing is cached, and it runs synchronously on the calling
        // thread.
        if (TextUtils.isEmpty(authToken)) {
            final LoginModel model = new AccountLoginModel.Builder().setAccount(account.type, authTokenType)
                    .setRefreshToken(am.getUserData(account, AccountConstants.KEY_REFRESH_TOKEN_BUNDLE_KEY))
                    .build();
            if (model != null) {
                try {
                    final LoginResponse loginResponse = model.refreshReAuthRequest();
                    // On an HTTP failure, the error body is read for the log and then closed; on
                    // IOException only the log entry is written. In both cases responseBody stays
                    // null, so the login Intent is returned.
                    if (loginResponse.isSuccessful()) {
                        responseBody = loginResponse.getLoginResponseBody();
                        cookies = loginResponse.getCookies();
                    } else {
                        Logger.e(AppsFlyerAuthenticator.class.getSimpleName(), "Refresh token error", new IOException(loginResponse.getErrorResponseBody().string()));
                        loginResponse.getErrorResponseBody().close();
                    }
                } catch (IOException e) {
                    Logger.e(AppsFlyerAuthenticator.class.getSimpleName(), "Refresh token IOException", e);
                }
            }
        }

        // responseBody is set only by a successful refresh, so this is the only path that returns
        // a token without the login screen. It also needs either cookies or a non-empty token in
        // the body.
        if (responseBody != null && (cookies != null || !TextUtils.isEmpty(responseBody.getToken()))) {
            return putUserBundle(am, account, authTokenType, cookies, responseBody);
        }

        // Fallback: hand back the LoginActivity Intent with the account name added.
        final Intent intent = getActivityIntent(response, options);
        intent.putExtra(AccountManager.KEY_ACCOUNT_NAME, account.name);
        final Bundle bundle = new Bundle();
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }

    /**
     * Writes the new token, expiry and cookies both into the account's stored data and into the
     * result Bundle, so a later getAuthToken can peek the cached token. The body's token is stored
     * under the refresh-token key as well as set as the auth token.
     */
    private Bundle putUserBundle(AccountManager am, Account account, String authTokenType, String cookies, LoginResponseBody responseBody) {
        final Bundle result = new Bundle();
        result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
        result.putString(AccountManager.KEY_AUTHTOKEN, responseBody.getToken());
        am.setUserData(account, AccountConstants.KEY_REFRESH_TOKEN_BUNDLE_KEY, responseBody.getToken());
        am.setAuthToken(account, authTokenType, responseBody.getToken());
        // Expiry is saved as a decimal string because account user data holds only strings, but it
        // is returned in the Bundle as a long.
        am.setUserData(account, AccountConstants.KEY_EXPIRATION_TIME_BUNDLE_KEY, Long.toString(responseBody.getExpirationTime()));
        am.setUserData(account, AccountConstants.KEY_COOKIES_BUNDLE_KEY, cookies);
        result.putString(AccountConstants.KEY_REFRESH_TOKEN_BUNDLE_KEY, responseBody.getToken());
        result.putLong(AccountConstants.KEY_EXPIRATION_TIME_BUNDLE_KEY, responseBody.getExpirationTime());
        result.putString(AccountConstants.KEY_COOKIES_BUNDLE_KEY, cookies);
        // The email falls back to the account name when none was stored.
        String email = am.getUserData(account, AccountConstants.KEY_EMAIL);
        if (TextUtils.isEmpty(email)) {
            email = account.name;
        }
        result.putString(AccountConstants.KEY_EMAIL, email);
        return result;
    }

    /**
     * editProperties, confirmCredentials and updateCredentials return null and produce no result.
     */
    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        return null;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        return null;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        final Bundle result = new Bundle();
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }
}
