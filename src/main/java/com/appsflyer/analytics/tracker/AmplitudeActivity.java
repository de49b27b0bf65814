/*
 * Base activity that injects the account manager on creation, sets up Amplitude with foreground
 * and session tracking, and tags the Amplitude user with the stored original email. It also slides
 * out to the right when finishing.
 */
package com.appsflyer.analytics.tracker;

import android.os.Bundle;
import android.text.TextUtils;

import com.amplitude.api.Amplitude;
import com.amplitude.api.AmplitudeClient;
import com.appsflyer.analytics.AfAccountManager;
import com.appsflyer.analytics.AppsFlyerApplication;
import com.appsflyer.analytics.R;
import com.appsflyer.android.authenticator.BaseActivity;

import javax.inject.Inject;

public abstract class AmplitudeActivity extends BaseActivity {

    @Inject AfAccountManager accountManager;

    @Override public void finish() {
        super.finish();
        // Zero means no enter animation for the screen being revealed.
        overridePendingTransition(0, R.anim.slide_to_right);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AppsFlyerApplication) getApplication()).getAppComponent().inject(this);
        // Injection must come first because only injection sets accountManager. initialize must
        // also run before setUserId so the id goes to a set-up client.
        initAmplitude();
        String email = accountManager.getOriginalEmail();
        if (email != null && !TextUtils.isEmpty(email)) {
            Amplitude.getInstance().setUserId(email);
        }
    }

    private void initAmplitude() {
        Amplitude.getInstance().initialize(this, "YOUR_AMPLITUDE_API_KEY");
        AmplitudeClient amplitudeClient = Amplitude.getInstance();
        amplitudeClient.enableForegroundTracking(getApplication());
        amplitudeClient.trackSessionEvents(true);
    }
}
