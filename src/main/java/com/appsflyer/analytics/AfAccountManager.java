/*
 * Keeps the signed-in user's Account in memory and mirrors it to Preferences: it is loaded in the
 * constructor and every replacement goes through saveAccount. Each login path first clears stored
 * data. It then asks Android's AccountManager for an auth token of the app's account type and
 * builds an Account from that token plus the email, expiration time and cookies stored as user
 * data on the first device account of that type. Logout wipes local data and removes that device
 * account, then either restarts SplashActivity with a logout flag (startLogout) or chains directly
 * into a new login (logoutObservable). Impersonation changes which email and token getCurrentEmail
 * and getCurrentToken report.
 */
package com.appsflyer.analytics;

import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.appsflyer.analytics.data.Account;
import com.appsflyer.analytics.data.source.AppSettings;
import com.appsflyer.analytics.data.source.Preferences;
import com.appsflyer.analytics.splash.SplashActivity;
import com.appsflyer.android.authenticator.AccountConstants;

import timber.log.Timber;

import io.reactivex.Observable;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AfAccountManager {

    private final static String TAG = "AfAccountManager";
    private final static String EMPTY_STR = "";

    private final Context context;
    /**
     * Current account, replaced as a whole by saveAccount. Nearly every getter dereferences it, so
     * they rely on preferences.getAccount() giving a non-null value at construction.
     */
    private Account account;
    private final AppSettings appSettings;
    private final Preferences preferences;
    /**
     * An empty string means no account is selected; clearData resets it to that.
     */
    private String accountId = EMPTY_STR;

    @Inject
    AfAccountManager(Context context, AppSettings appSettings, Preferences preferences) {
        this.context = context;
        this.appSettings = appSettings;
        this.preferences = preferences;
        account  = preferences.getAccount();
        this.accountId  = preferences.getAccountId(EMPTY_STR);

    }

	/**
	 * Compares the stored expiration in milliseconds with the clock. An account built with the
	 * parse fallback of 0 in getAccountObservable therefore always counts as expired.
	 */
	public boolean expiredToken() {
		return account.expirationTime() < System.currentTimeMillis();
	}

	/**
	 * The logout extra defaults to false, so a normal launch starts a plain login.
	 */
	public Observable<Account> authorizationObservable(Activity activity) {
		clearData();
		// A logout restart (startLogout) marks the activity's intent; the login then signs out of Google.
		return authorizationObservable(activity.getIntent().getBooleanExtra(AccountConstants.KEY_LOGOUT_BUNDLE_ID, false), activity);
	}

    public Observable<Account> authorizationObservable(Activity activity, String email,
                                                       String password) {
        // Local state is wiped before the credential login even starts, so a failed login leaves
        // an empty account rather than the previous one.
        clearData();
        return accountObservable(activity, email, password);
    }

    public Account getAccount() {
        return account;
    }

	public String getAccountId() {
		return accountId;
	}

	public String getCookies() {
		return account.cookies();
	}

    public String getCurrentEmail() {
        return account.isImpersonated() ? account.impersonateEmail() : account.originalEmail();
    }

    public String getCurrentToken() {
        return account.isImpersonated() ? account.impersonateToken() : account.token();
    }

	public String getName() {
        return account.getName();
    }

    public String getOriginalEmail() {
        return account.originalEmail();
    }

	public String getToken() {
        return account.token();
    }

	public boolean isAdmin() {
        return account.isAdmin();
    }

	public boolean isEmptyToken() {
        return !account.isTokenValid();
    }

	public boolean isInImpersonateMode() {
        return account.isImpersonated();
    }

	/**
	 * Device accounts are read before clearData, and the password is cleared eagerly at call time.
	 * The removal itself runs only when the returned Observable is subscribed, because
	 * Observable.create is lazy.
	 */
	public Observable<Boolean> logout() {
        final AccountManager accountManager = AccountManager.get(context);
        final android.accounts.Account[] userAccount = getUserAccount();
        clearData();

		if (userAccount.length > 0) {
            accountManager.clearPassword(userAccount[0]);
            return Observable.create(emitter -> {
                // Explicit removal exists from API 22; older versions remove asynchronously.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    accountManager.removeAccountExplicitly(userAccount[0]);
                    emitter.onNext(true);
                    emitter.onComplete();
                } else {
                    // The callback emits true without reading the removal result, so subscribers
                    // learn only that the request finished.
                    accountManager.removeAccount(userAccount[0],
                            future -> {
                                emitter.onNext(true);
                                emitter.onComplete();
                            }, null);
                }
            });
        } else {
            // With no device account there is nothing to remove, but the single true still lets
            // chained steps such as logoutObservable's login run.
            return Observable.fromArray(true);
        }
    }

	public Observable<Account> logoutObservable(Activity activity) {
        // Logout has already cleared local data, so the private login overload does not clear it
        // again. It passes isLogout true in the request bundle.
        return logout().flatMap(unused -> authorizationObservable(true, activity));
    }

    public void refreshAuthenticatedAccount() {
        // Invalidating the cached token first makes the following getAuthToken ask the
        // authenticator for a fresh one instead of returning the old one.
        AccountManager.get(context)
                .invalidateAuthToken(AccountConstants.ACCOUNT_TYPE, account.token());
        // authAccount blocks on the future's result, so this method holds the calling thread until
        // the authenticator answers.
        Account authenticatedAccount = authAccount();
        if (authenticatedAccount.originalEmail() == null) {
            Timber.w("Account Manager auth returned empty email");
        }
        // Even an empty account from a failed refresh is saved, which replaces the stored account
        // with an empty one.
        saveAccount(authenticatedAccount);
    }

	public void setAccountId(String accountId) {
        this.accountId = accountId;
        // Written to both memory and preferences so the id survives a restart, matching how the
        // constructor reads it back.
        preferences.setAccountId(accountId);
    }

    public void setAdmin(boolean isAdmin) {
        saveAccount(account.setAdmin(isAdmin));
    }

    public void setImpersonateEmail(String email, String token) {
        saveAccount(account.setImpersonateEmail(email, token));
    }

	public void setName(String name) {
        account.setName(name);
    }

	public void startLogout() {
		logout().subscribe(
				unused -> {
					final Intent intent = new Intent(context, SplashActivity.class);
					// The injected context is the application context, which needs NEW_TASK to
					// start an activity; CLEAR_TASK drops the existing back stack so the splash
					// screen starts a fresh task.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					intent.putExtra(AccountConstants.KEY_GOOGLE_REQUEST_ID,
							context.getResources().getString(R.string.server_client_id));
					// This extra is what the public authorizationObservable(Activity) later reads
					// from the splash activity's intent.
					intent.putExtra(AccountConstants.KEY_LOGOUT_BUNDLE_ID, true);
					context.startActivity(intent);
				},
				error -> Timber.e(error, TAG + ": Logout error " + getOriginalEmail())
		);
	}

    public void unImpersonate() {
        // Settings are cleared before impersonation is dropped so nothing set while impersonating
        // stays in effect.
        appSettings.clearSettings();
        saveAccount(account.clearImpersonateEmail());
	}

    private Observable<Account> accountObservable(Activity activity, String email, String password) {
        // The bundle is built with isLogout false and then carries the email and password to the
        // authenticator.
        Bundle bundle = getAccountBundle(false);
        bundle.putString(AccountConstants.USER_EMAIL_BUNDLE_KEY, email);
        bundle.putString(AccountConstants.USER_PSW_BUNDLE_KEY, password);
        return getAccountObservable(activity, bundle);
    }

    /**
     * Synchronous token fetch for the first device account. It returns Account.createEmpty() when
     * no device account exists or when the request fails or is cancelled.
     */
    private Account authAccount(){

        Bundle bundle = new Bundle();
        bundle.putString(AccountConstants.KEY_GOOGLE_REQUEST_ID,
                context.getResources().getString(R.string.server_client_id));

        android.accounts.Account[] accounts = getUserAccount();
        if (accounts.length == 0) {
            return Account.createEmpty();
        }

        AccountManager accountManager = AccountManager.get(context);
        // With notifyAuthFailure false, an authentication failure produces no user notification;
        // the error simply reaches the catch below.
        AccountManagerFuture<Bundle> future = accountManager.getAuthToken(getUserAccount()[0], AccountConstants.AUTH_TOKEN_TYPE_FULL_ACCESS,
                bundle, false, null, null);

        try {
            // Unlike getAccountObservable, the email, expiration and cookies here come from the
            // result bundle, not from the account's user data.
            Bundle result = future.getResult();
            return Account.builder()
                    .setEmail(result.getString(AccountConstants.KEY_EMAIL), result.getString(AccountManager.KEY_AUTHTOKEN))
                    .setExpirationTime(result.getLong(AccountConstants.KEY_EXPIRATION_TIME_BUNDLE_KEY))
                    .setCookies(result.getString(AccountConstants.KEY_COOKIES_BUNDLE_KEY))
                    .build();
        } catch (OperationCanceledException | IOException | AuthenticatorException e) {
            Timber.e(e, TAG + "Get token error: : " + account.originalEmail());
        }

        return Account.createEmpty();
    }

    private void clearData() {
        // The settings, the empty account and the empty id are all persisted, so a restart after a
        // logout also starts signed out.
        appSettings.clearSettings();
        saveAccount(Account.createEmpty());
        setAccountId(EMPTY_STR);
    }

	private Observable<Account> authorizationObservable(boolean isLogout, Activity activity) {
		return getAccountObservable(activity, getAccountBundle(isLogout));
	}

    private Bundle getAccountBundle(boolean isLogout) {
        Bundle bundle = new Bundle();
        // The server client id is read from resources each time a request bundle is built.
        bundle.putString(AccountConstants.KEY_GOOGLE_REQUEST_ID,
                context.getResources().getString(R.string.server_client_id));
        bundle.putBoolean(AccountConstants.KEY_LOGOUT_BUNDLE_ID, isLogout);
        return bundle;
    }

	private Observable<Account> getAccountObservable(Activity activity, Bundle bundle) {
		// Subscribing starts getAuthTokenByFeatures, which may use the activity to prompt the user
		// to add an account. The same bundle is passed as both the add-account and the auth-token
		// options. With a null handler the callback runs on the main thread.
		return Observable.create(emitter -> {
            final AccountManagerFuture<Bundle> future = AccountManager.get(context)
					.getAuthTokenByFeatures(AccountConstants.ACCOUNT_TYPE,
                                            AccountConstants.AUTH_TOKEN_TYPE_FULL_ACCESS, null, activity, bundle,
                                            bundle, future1 -> {
                                                try {
													final String authToken = future1.getResult().getString(AccountManager.KEY_AUTHTOKEN);
													final AccountManager accountManager = AccountManager.get(context);
													// Only the token comes from the result; the email,
													// expiration and cookies are read from the first
													// device account's user data.
													android.accounts.Account[] userAccount = getUserAccount();

													if (userAccount.length > 0) {
														final String time = accountManager.getUserData(userAccount[0],
																AccountConstants.KEY_EXPIRATION_TIME_BUNDLE_KEY);
														// Stays 0 when the user data is missing or not a
														// number. For example, "abc" is only logged, and
														// expiredToken then reports true.
														long expirationTimeLong = 0;
														if (!TextUtils.isEmpty(time)) {
															try {
																expirationTimeLong = Long.parseLong(time);
															} catch (NumberFormatException e) {
																Timber.e(e, TAG + "Can't parse expiration time " + time);
															}
														}
														Account newAccount = Account.builder()
                                                                .setEmail(accountManager.getUserData(userAccount[0],
                                                                                                     AccountConstants.KEY_EMAIL),
                                                                        authToken)
                                                                .setExpirationTime(expirationTimeLong)
                                                                .setCookies(accountManager.getUserData(userAccount[0],
                                                                                                       AccountConstants.KEY_COOKIES_BUNDLE_KEY))
                                                                .build();
														// A null email is only logged; the account is still
														// saved and emitted.
														if (newAccount.originalEmail() == null) {
															Timber.w("AccountManager passed empty email");
														}
														saveAccount(newAccount);
														// After saveAccount the field holds newAccount, so
														// this emits the account just built and persisted.
														emitter.onNext(account);
														emitter.onComplete();
													} else {
														emitter.onError(new IllegalStateException("AccountManager without accounts"));
													}
												} catch (Exception e) {
													// Skips onError once the subscriber has disposed, so
													// the error does not go to RxJava's global handler.
													if (!emitter.isDisposed()) {
														emitter.onError(e);
													}
													Timber.e(e, TAG + "Get token error: : " + account.originalEmail());
												}
                                            }, null);

            // Cancel the pending account request when the subscriber disposes.
            emitter.setCancellable(() -> {
				// Disposing the subscription cancels the pending AccountManager request and
				// interrupts it if it is running.
				if (future != null) {
					future.cancel(true);
				}
			});
		});
	}

    private android.accounts.Account[] getUserAccount() {
        // Returns every device account of the app's type, possibly none; all callers use only
        // index 0.
        return AccountManager.get(context).getAccountsByType(AccountConstants.ACCOUNT_TYPE);
    }

    /**
     * The only write path for the account, which keeps the field and Preferences in step.
     */
    private void saveAccount(Account account) {
		this.account = account;
		preferences.saveAccount(this.account);
	}
}
