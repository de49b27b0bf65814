/*
 * Stands in for Android's account-manager service on AccountManager, built on Robolectric's
 * shadow. getAuthTokenByFeatures picks between adding an account and getting a token. A token
 * already cached answers at once. Otherwise call() builds the authenticator service that the app's
 * manifest registers and hands it a Result. Result is both the authenticator's response and the
 * caller's future. A screen the authenticator answers with is started when the caller gave an
 * activity. Any final answer or error reaches the caller's callback through its handler.
 */
package com.appsflyer.analytics;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccountManager;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * The host's part: Android's account-manager service, which Robolectric leaves out. Like the
 * system, it binds the app's authenticator service, asks it to add an account or for a token that
 * isn't cached, starts the screen it answers with, and hands the final result back to the caller.
 */
@Implements(AccountManager.class)
public class SystemAccountManager extends ShadowAccountManager {

    @Implementation
    protected AccountManagerFuture<Bundle> getAuthTokenByFeatures(String accountType, String authTokenType,
            String[] features, Activity activity, Bundle addAccountOptions, Bundle getAuthTokenOptions,
            AccountManagerCallback<Bundle> callback, Handler handler) {
        // Only the first account of the type is used, in the order the shadow's store returns
        // them.
        Account[] accounts = getAccountsByType(accountType);
        // With no account of this type, the caller goes through adding one instead of getting a
        // token.
        return accounts.length == 0
                ? addAccount(accountType, authTokenType, features, addAccountOptions, activity, callback, handler)
                : getAuthToken(accounts[0], authTokenType, getAuthTokenOptions, activity, callback, handler);
    }

    @Implementation
    protected AccountManagerFuture<Bundle> addAccount(String accountType, String authTokenType, String[] features,
            Bundle options, Activity activity, AccountManagerCallback<Bundle> callback, Handler handler) {
        // The result exists before the service is bound, so that a failure inside call() still
        // reaches this future and the callback.
        Result result = new Result(activity, callback, handler);
        // A null options bundle becomes an empty one before it crosses the authenticator
        // interface.
        call(authenticator -> authenticator.addAccount(result, accountType, authTokenType, features,
                options == null ? new Bundle() : options), result);
        return result;
    }

    @Implementation
    protected AccountManagerFuture<Bundle> getAuthToken(Account account, String authTokenType, Bundle options,
            Activity activity, AccountManagerCallback<Bundle> callback, Handler handler) {
        Result result = new Result(activity, callback, handler);
        // A token already in the shadow's store answers without binding the service; the future is
        // done before it is returned, and the callback still runs later on the handler.
        String cached = peekAuthToken(account, authTokenType);
        if (cached != null) {
            Bundle bundle = new Bundle();
            bundle.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            bundle.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            bundle.putString(AccountManager.KEY_AUTHTOKEN, cached);
            result.onResult(bundle);
        } else {
            call(authenticator -> authenticator.getAuthToken(result, account, authTokenType,
                    options == null ? new Bundle() : options), result);
        }
        return result;
    }

    /** Without an activity: a screen the authenticator answers with comes back in the result. */
    @Implementation
    protected AccountManagerFuture<Bundle> getAuthToken(Account account, String authTokenType, Bundle options,
            boolean notifyAuthFailure, AccountManagerCallback<Bundle> callback, Handler handler) {
        // The cast selects the activity overload; notifyAuthFailure is not used, and with a null
        // activity an intent answer is kept in the result bundle.
        return getAuthToken(account, authTokenType, options, (Activity) null, callback, handler);
    }

    /**
     * Lets a lambda throw checked exceptions from the binder interface, which call() turns into an
     * error result.
     */
    private interface Call {
        void on(IAccountAuthenticator authenticator) throws Exception;
    }

    /** Binds the service that the app's manifest registers as its account authenticator. */
    private static void call(Call call, Result result) {
        try {
            Intent intent = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // If the package registers no authenticator service, get(0) throws and the failure
            // ends up as the caller's remote-exception error.
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentServices(intent, 0).get(0);
            @SuppressWarnings("unchecked")
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(info.serviceInfo.name);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCOUNT_MANAGER");
            // The service lives on the main thread; a caller on another thread waits for it, as for a binder.
            FutureTask<IBinder> bind = new FutureTask<>(() -> Robolectric.buildService(type, intent).create().get().onBind(intent));
            // Posting from the main thread would block for good, since bind.get() would wait for a
            // task that only the blocked main looper could run, so the bind runs in place.
            if (Looper.myLooper() == Looper.getMainLooper()) bind.run();
            else new Handler(Looper.getMainLooper()).post(bind);
            // get() blocks until the main thread has bound the service; an exception thrown in
            // onBind comes out here wrapped and is caught below.
            call.on(IAccountAuthenticator.Stub.asInterface(bind.get()));
        } catch (Exception e) {
            // Every failure to reach the authenticator becomes one error code carrying the
            // exception's text.
            result.onError(AccountManager.ERROR_CODE_REMOTE_EXCEPTION, e.toString());
        }
    }

    /** The caller's future, and the response the authenticator and its screens answer to. */
    private static class Result extends IAccountAuthenticatorResponse.Stub implements AccountManagerFuture<Bundle> {
        private final Activity activity;
        private final AccountManagerCallback<Bundle> callback;
        private final Handler handler;
        /**
         * Exactly one of bundle and error is set once the request ends; both stay null while it is
         * pending.
         */
        private Bundle bundle;
        private String error;

        Result(Activity activity, AccountManagerCallback<Bundle> callback, Handler handler) {
            this.activity = activity;
            this.callback = callback;
            // Without a handler, the callback runs on the main thread.
            this.handler = handler == null ? new Handler(Looper.getMainLooper()) : handler;
        }

        @Override
        public void onResult(Bundle value) {
            Intent intent = value.getParcelable(AccountManager.KEY_INTENT);
            // With a caller's activity, the screen is started and the future stays pending until
            // that flow answers again through this same response.
            if (intent != null && activity != null) {
                activity.startActivity(intent);
                return;
            }
            // An answer that carries an error code is treated as an error, not as a result.
            if (value.containsKey(AccountManager.KEY_ERROR_CODE)) {
                onError(value.getInt(AccountManager.KEY_ERROR_CODE), value.getString(AccountManager.KEY_ERROR_MESSAGE));
                return;
            }
            bundle = value;
            done();
        }

        @Override
        public void onRequestContinued() {
        }

        @Override
        public void onError(int code, String message) {
            // A code of 7 with the message "bad" is stored as "7: bad" and later becomes the
            // exception's message.
            error = code + ": " + message;
            done();
        }

        private void done() {
            // The callback gets this future itself. It is posted, not run inline, so it runs after
            // the authenticator call has returned.
            if (callback != null) handler.post(() -> callback.run(this));
        }

        @Override
        public Bundle getResult() throws android.accounts.AuthenticatorException {
            // This never waits. Called before any answer, it throws with a null message, because
            // error is still null.
            if (bundle == null) throw new android.accounts.AuthenticatorException(error);
            return bundle;
        }

        @Override
        public Bundle getResult(long timeout, TimeUnit unit) throws android.accounts.AuthenticatorException {
            // The timeout is ignored, since getResult() never blocks.
            return getResult();
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            // Cancelling is not supported, so the request always runs to its answer.
            return false;
        }

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public boolean isDone() {
            return bundle != null || error != null;
        }
    }
}
