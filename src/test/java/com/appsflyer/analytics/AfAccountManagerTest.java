/*
 * Robolectric tests that drive the app with AppDriver and check the app's real AppComponent. The
 * first two seed an account with auth token "expired-token" and differ only in the refresh token.
 * With "refresh-renew" the app reaches a screen showing "Runner" and holds a new token; with
 * "refresh-unknown" it ends on a logged-out login screen. The third test signs in, then logs out
 * from the navigation drawer.
 */
package com.appsflyer.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Bundle;
import android.support.design.widget.NavigationView;

import com.appsflyer.analytics.apps.AppsActivity;
import com.appsflyer.analytics.data.source.AppComponent;
import com.appsflyer.analytics.splash.SplashActivity;
import com.appsflyer.android.authenticator.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The signed-in account: token refresh on a 401, and logout. */
@RunWith(RobolectricTestRunner.class)
public class AfAccountManagerTest {
    private static final String RENEW = "renew@example.com";

    /**
     * The app's own component, so the tests check the same preferences and account manager the app
     * uses.
     */
    private static AppComponent component() {
        return ((AppsFlyerApplication) RuntimeEnvironment.getApplication()).getAppComponent();
    }

    /** An account signed in earlier whose token has expired since; the server no longer knows it. */
    private static void signedInEarlier(String refreshToken) {
        AccountManager accountManager = AccountManager.get(RuntimeEnvironment.getApplication());
        Account account = new Account(RENEW, "com.appsflyer.android.authenticator");
        Bundle data = new Bundle();
        data.putString("key_user_email", RENEW);
        data.putString("key_refresh_token_bundle_key", refreshToken);
        // "1000" matches setExpirationTime(1000) below, so the system account and the app's saved
        // account agree.
        data.putString("key_expiration_time_bundle_key", "1000");
        accountManager.addAccountExplicitly(account, null, data);
        accountManager.setAuthToken(account, "Full access", "expired-token");
        // Seeded too, since the app keeps its own account record in preferences besides the system
        // one.
        component().getPreferences().saveAccount(com.appsflyer.analytics.data.Account.builder()
                .setEmail(RENEW, "expired-token").setExpirationTime(1000).build());
        component().getPreferences().onBoardingWasShown();
    }

    /** The refresh runs on the API client's thread: settles until the screen comes. */
    private static AppDriver until(AppDriver app, Class<?> screen) {
        // Up to 30 settle rounds, stopping as soon as the top activity is of the given class. It
        // never fails by itself; the caller's asserts do.
        for (int i = 0; i < 30 && !screen.isInstance(app.top()); i++) app.settle();
        return app;
    }

    private static void assertLoggedOut(AppDriver app) {
        assertTrue(app.top() instanceof LoginActivity);
        // The login screen must have been opened with key_logout_bundle_id set to true.
        assertTrue(app.top().getIntent().getBooleanExtra("key_logout_bundle_id", false));
        assertEquals(0, AccountManager.get(app.top()).getAccounts().length);
        // Cleared values read as empty strings, not null.
        assertEquals("", component().getAppAccountManager().getOriginalEmail());
        assertEquals("", component().getPreferences().getAccount().token());
    }

    @Test
    public void expiredTokenIsRefreshedAndTheCallRetried() {
        signedInEarlier("refresh-renew");
        AppDriver app = new AppDriver().start(SplashActivity.class);
        // Same bounded wait as until, but on visible text; the assert below turns a timeout into a
        // failure.
        for (int i = 0; i < 30 && !app.texts().contains("Runner"); i++) app.settle();
        assertTrue(app.texts().contains("Runner"));
        AfAccountManager accounts = component().getAppAccountManager();
        assertEquals(RENEW, accounts.getOriginalEmail());
        // A different token and expiredToken() false show the refresh replaced the token, while
        // the email stayed.
        assertNotEquals("expired-token", accounts.getToken());
        assertFalse(accounts.expiredToken());
    }

    @Test
    public void refusedRefreshLogsOut() {
        signedInEarlier("refresh-unknown");
        assertLoggedOut(until(new AppDriver().start(SplashActivity.class), LoginActivity.class));
    }

    @Test
    public void logoutFromTheDrawerClearsTheAccount() {
        AppDriver app = new AppDriver().signIn("dana@example.com", "Dana12345");
        assertTrue(app.top() instanceof AppsActivity);
        ((NavigationView) app.top().findViewById(R.id.navigation_menu)).getMenu().performIdentifierAction(R.id.action_logout, 0);
        // Advances the main looper by 300 ms before the final settle and the logout checks.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertLoggedOut(app.settle());
    }
}
