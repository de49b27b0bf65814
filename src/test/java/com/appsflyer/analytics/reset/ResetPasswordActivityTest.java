/*
 * Opens ResetPasswordActivity from a reset link and checks the email it shows, the four password
 * rules it ticks while typing, and where a reset leads. openLink builds a VIEW intent for the
 * forgot path, with the given restore value, under the analytics.url system property, and aims it
 * straight at the activity. rules() types a password and reads the four check boxes as + or -.
 */
package com.appsflyer.analytics.reset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.TextView;

import com.appsflyer.analytics.AppDriver;
import com.appsflyer.analytics.R;
import com.appsflyer.analytics.apps.AppsActivity;
import com.appsflyer.android.authenticator.forgot.SendPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The screen the reset link of the recovery mail opens. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {

    private static AppDriver openLink(String hash) {
        // The base address is read from the analytics.url system property, so that property must
        // be set.
        return new AppDriver().start(new Intent(Intent.ACTION_VIEW, Uri.parse(System.getProperty("analytics.url") + "/account/forgot/?restore=" + hash))
                .setClass(RuntimeEnvironment.getApplication(), ResetPasswordActivity.class));
    }

    /** Length, lowercase, uppercase and number, as the four boxes show them after typing. */
    private static String rules(AppDriver app, String password) {
        app.type(R.id.password, password);
        StringBuilder shown = new StringBuilder();
        // The boxes are read in the order length, lowercase, uppercase, number, which is the order
        // of the returned string.
        for (int id : new int[] {R.id.minimum_character, R.id.lowercase_character, R.id.uppercase_character, R.id.number_character}) {
            shown.append(((CheckBox) app.top().findViewById(id)).isChecked() ? '+' : '-');
        }
        return shown.toString();
    }

    @Test
    public void linkSetsANewPasswordThatSignsIn() {
        AppDriver app = openLink("restore-reset-valid");
        assertEquals("reset@example.com", ((TextView) app.top().findViewById(R.id.email_txt)).getText().toString());
        // abc has lowercase letters but is too short; eight capitals or eight digits pass the
        // length rule and their own class only.
        assertEquals("-+--", rules(app, "abc"));
        assertEquals("+-+-", rules(app, "ABCDEFGH"));
        assertEquals("+--+", rules(app, "12345678"));
        // abcdefg1 lacks an uppercase letter, so the reset is refused and the screen stays.
        assertEquals("++-+", rules(app, "abcdefg1"));
        app.click(R.id.reset_password);
        assertTrue(app.top() instanceof ResetPasswordActivity);

        // Forgotten2 ticks all four boxes, and the reset signs in, adds an account under the
        // link's email and opens the apps list.
        assertEquals("++++", rules(app, "Forgotten2"));
        app.click(R.id.reset_password);
        assertTrue(app.top() instanceof AppsActivity);
        assertEquals("reset@example.com", AccountManager.get(app.top()).getAccounts()[0].name);
        assertTrue(app.texts().contains("Puzzle Box"));
    }

    @Test
    public void expiredLinkShowsTheExpiredScreen() {
        // An expired link leads to SendPasswordActivity, with the expired title shown in an alert
        // dialog.
        AppDriver app = openLink("restore-dana-expired");
        assertTrue(app.top() instanceof SendPasswordActivity);
        assertEquals(app.top().getString(R.string.error_forgot_password_expired_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
