/*
 * Drives the app under Robolectric from the splash screen to the login screen and checks each way
 * out of it: the form, Google sign-in and the two links. Tests chain start, type and click calls
 * on an AppDriver and then check the class of its top() activity to see where navigation landed.
 * The form's feedback is read from the latest alert dialog, which is reset before every submit.
 * Side effects are read from the platform AccountManager, the app component's account manager and
 * the log lines Robolectric's ShadowLog captured. LoginController.BASE_URL is a static field
 * shared with every later test, so the one test that changes it puts the saved value back in a
 * finally block.
 */
package com.appsflyer.android.authenticator.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.amplitude.api.Amplitude;
import com.appsflyer.analytics.AfAccountManager;
import com.appsflyer.analytics.AppDriver;
import com.appsflyer.analytics.AppsFlyerApplication;
import com.appsflyer.analytics.R;
import com.appsflyer.analytics.apps.AppsActivity;
import com.appsflyer.analytics.onboarding.OnBoardingActivity;
import com.appsflyer.analytics.splash.SplashActivity;
import com.appsflyer.android.authenticator.controller.LoginController;
import com.appsflyer.android.authenticator.forgot.ReSendPasswordActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The login screen as the account manager's authenticator opens it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static final String DANA = "dana@example.com";

    /**
     * Presses the onboarding's skip button, so every test except the first begins on the login
     * form.
     */
    private static AppDriver loginScreen() {
        return new AppDriver().start(SplashActivity.class).click(R.id.onboarding_skip);
    }

    private static AfAccountManager accounts() {
        // Reaches the app's account manager through the running application's component; the cast
        // fails unless the test application is an AppsFlyerApplication.
        return ((AppsFlyerApplication) RuntimeEnvironment.getApplication()).getAppComponent().getAppAccountManager();
    }

    /** Types and submits the form; the message of the dialog it shows, if any. */
    private static String submit(AppDriver app, String email, String password) {
        // Clears the recorded dialog first, so a submit that shows no dialog returns null rather
        // than the message of an earlier one.
        ShadowAlertDialog.reset();
        app.type(R.id.login_email, email).type(R.id.login_pass, password).click(R.id.login_submit);
        // String.valueOf turns a dialog with no message into the text "null" rather than null.
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    private static boolean logged(String tag, String message) {
        // Only an exact, whole-message match counts; a longer message under the same tag does not.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(message));
    }

    @Test
    public void firstStartShowsTheOnboardingThenTheAuthenticatorsLogin() {
        AppDriver app = new AppDriver().start(SplashActivity.class);
        assertTrue(app.top() instanceof OnBoardingActivity);
        // Three pages, which is why the next line clicks next twice before start.
        assertEquals(3, ((ViewPager) app.top().findViewById(R.id.container)).getAdapter().getCount());
        app.click(R.id.onboarding_next).click(R.id.onboarding_next).click(R.id.onboarding_start);
        assertTrue(app.top() instanceof LoginActivity);
        // The account-authenticator response extra is what the login activity uses to hand its
        // result back to AccountManager.
        assertNotNull(app.top().getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE));
        // A second start from the splash skips the onboarding, relying on state the first start
        // left during this same test.
        assertTrue(new AppDriver().start(SplashActivity.class).top() instanceof LoginActivity);
    }

    @Test
    public void signInChecksTheFormAndStoresTheAccount() {
        // The waiting loop below needs Amplitude's debug-level message to be logged at all.
        Amplitude.getInstance().setLogLevel(Log.DEBUG);
        AppDriver app = loginScreen();
        String credentials = app.top().getString(R.string.error_credentials_text);
        // Three rejected forms give the same credentials message: an email with no top-level
        // domain, an empty password and a wrong password.
        assertEquals(credentials, submit(app, "dana@example", "Dana12345"));
        assertEquals(credentials, submit(app, DANA, ""));
        assertEquals(credentials, submit(app, DANA, "Dana54321"));
        String base = LoginController.BASE_URL;
        // Port 1 on the loopback address is expected to refuse the connection, so the submit takes
        // the connection-error path; the finally puts the saved base back for the next submit and
        // for later tests.
        LoginController.BASE_URL = "http://127.0.0.1:1/";
        try {
            assertEquals(app.top().getString(R.string.error_connection_and_google_text), submit(app, DANA, "Dana12345"));
        } finally {
            LoginController.BASE_URL = base;
        }

        // The same credentials against the restored base URL now sign in and open the apps list.
        submit(app, DANA, "Dana12345");
        assertTrue(app.top() instanceof AppsActivity);
        assertTrue(app.texts().contains("Puzzle Box"));
        // Index 0 holds only if this sign-in added the one account on the device.
        assertEquals(DANA, AccountManager.get(app.top()).getAccounts()[0].name);
        assertEquals(DANA, accounts().getOriginalEmail());
        assertFalse(accounts().expiredToken());

        // The screen's event reaches the attribution stand-in, the log and Amplitude (on its own thread).
        assertTrue(logged("AppsFlyer", "Event My Apps null"));
        assertTrue(logged("EventTrackerImpl", "My Apps"));
        // Amplitude logs from its own thread, so this settles up to 50 times until the line
        // appears; the assertion after the loop fails if it never does.
        for (int i = 0; i < 50 && !logged("com.amplitude.api.AmplitudeClient", "Logged event to Amplitude: My Apps"); i++) {
            app.settle();
        }
        assertTrue(logged("com.amplitude.api.AmplitudeClient", "Logged event to Amplitude: My Apps"));
    }

    @Test
    public void googleSignInSendsTheReturnedIdToken() throws Exception {
        AppDriver app = loginScreen().click(R.id.login_google);
        Activity google = app.top();
        // The sign-in configuration sits as a "config" parcelable inside the "config" bundle of
        // the activity the Google button started.
        SignInConfiguration config = google.getIntent().getBundleExtra("config").getParcelable("config");
        assertEquals(google.getString(R.string.server_client_id), config.zzm().getServerClientId());

        // Google's own screen is not on this machine: its hub answers with the account it would get.
        google.setResult(Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zaa(
                "{\"tokenId\":\"google-id-token-dana\",\"email\":\"dana@example.com\",\"expirationTime\":\"0\","
                        + "\"obfuscatedIdentifier\":\"dana\",\"grantedScopes\":[]}")));
        // Finishing with a result set delivers it to the login activity; settle then lets the
        // sign-in and the navigation run before the checks.
        google.finish();
        app.settle();
        assertTrue(app.top() instanceof AppsActivity);
        assertEquals(DANA, accounts().getOriginalEmail());
    }

    @Test
    public void linksOpenTheSignUpPageAndThePasswordRecovery() {
        AppDriver app = loginScreen();
        Activity login = app.top();
        app.click(R.id.create_account);
        // The sign-up page is started for a result, so it is read from the login activity's queue
        // of started intents, not from the top activity.
        Intent page = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.vendor.example/get-started", page.getDataString());

        // "dana@" has no domain, so the recovery form shows an error dialog and stays on the same
        // screen.
        app.click(R.id.forgot_password).type(R.id.email, "dana@").click(R.id.reset_password);
        assertEquals(app.top().getString(R.string.error_forgot_password_email_incorrect),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        app.type(R.id.email, DANA).click(R.id.reset_password);
        // A valid email moves on to the resend-password screen.
        assertTrue(app.top() instanceof ReSendPasswordActivity);
    }
}
