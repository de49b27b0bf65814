/*
 * Drives the app as a signed-in user through OneSignal's open callback and checks where each
 * opened push lands. opened() builds an open result whose payload carries the given additional
 * data. suppressed() creates CancelNotificationService under Robolectric and returns its answer
 * for an incoming push; true means the push is not shown.
 */
package com.appsflyer.analytics.push;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.appsflyer.analytics.AppDriver;
import com.appsflyer.analytics.R;
import com.appsflyer.analytics.alerts.AlertsActivity;
import com.appsflyer.analytics.alerts.details.AlertDetailsActivity;
import com.appsflyer.analytics.settings.SettingsActivity;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationReceivedResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Pushes of triggered alerts, for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class PushOpenedHandlerTest {

    private static OSNotificationOpenResult opened(JSONObject data) {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        // Only the additional data is set; the rest of the result stays as constructed.
        result.notification.payload.additionalData = data;
        return result;
    }

    private static boolean suppressed() {
        return Robolectric.buildService(CancelNotificationService.class).create().get()
                .onNotificationProcessing(new OSNotificationReceivedResult());
    }

    @Test
    public void openedPushShowsItsAlertAndSettingsTurnPushOff() throws Exception {
        AppDriver app = new AppDriver().signIn("dana@example.com", "Dana12345");
        // A push with an alertID opens that alert's details, whose text includes Spend spike.
        OneSignal.notificationOpened(opened(new JSONObject().put("alertID", "alert-2")));
        assertTrue(app.settle().top() instanceof AlertDetailsActivity);
        assertTrue(app.texts().contains("Spend spike"));

        // A push with no data opens the alerts list instead.
        OneSignal.notificationOpened(opened(null));
        assertTrue(app.settle().top() instanceof AlertsActivity);

        // Pushes are shown until the settings switch is tapped; after that the service suppresses
        // them.
        assertFalse(suppressed());
        app.start(SettingsActivity.class).click(R.id.switch_btn);
        assertTrue(suppressed());
    }
}
