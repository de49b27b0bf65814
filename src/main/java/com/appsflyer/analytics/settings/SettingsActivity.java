/*
 * Settings screen that lets the user pick a language, replay onboarding, toggle push notifications
 * and switch between two base URLs. onCreate builds a DaggerSettingsComponent from the
 * application's AppComponent, injects the presenter and helpers, then wires the views. The
 * presenter decides through initSwitchUrlView whether the URL switch is shown, and that switch's
 * state comes from the presenter. The drawer presenter inherited from DrawerActivity is injected
 * by the same component.
 */
package com.appsflyer.analytics.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.appsflyer.analytics.AppsFlyerApplication;
import com.appsflyer.analytics.R;
import com.appsflyer.analytics.data.source.Preferences;
import com.appsflyer.analytics.drawer.DrawerActivity;
import com.appsflyer.analytics.filter.SwitchLayout;
import com.appsflyer.analytics.onboarding.OnBoardingActivity;
import com.appsflyer.analytics.settings.language.LanguageActivity;
import com.appsflyer.analytics.tracker.EventTracker;
import com.appsflyer.analytics.util.eventbus.NavigationHelper;

import java.util.Locale;

import javax.inject.Inject;

public class SettingsActivity extends DrawerActivity implements SettingsContract.View {

    private SettingsComponent settingsComponent;
    @Inject
    SettingsContract.Presenter presenter;
    @Inject
    EventTracker eventTracker;
    @Inject
    NavigationHelper navigationHelper;
    @Inject
    Preferences preferences;
    /**
     * Set in onCreate before presenter.init, which calls initSwitchUrlView and needs both titles.
     */
    private String stagingUrlTitle;
    private String defaultUrlTitle;

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }

    @Override
    public void initSwitchUrlView(boolean isEnable) {
        final SwitchLayout baseUrlView = findViewById(R.id.base_url);
        // The initial title follows the stored staging state; after each toggle the listener
        // retitles from the switch position.
        boolean isStaging = presenter.isStaging();

        baseUrlView.setTitle(getString(R.string.base_url, isStaging ? stagingUrlTitle : defaultUrlTitle));
        baseUrlView.setListener((buttonView, isChecked) -> {
            presenter.changeBaseUrl(isChecked);
            baseUrlView.setTitle(getString(R.string.base_url, isChecked ? stagingUrlTitle : defaultUrlTitle));
        });
        baseUrlView.setChecked(isStaging);

        // The switch is only ever made visible here; when isEnable is false its visibility is left
        // as the layout sets it.
        if(isEnable){
            baseUrlView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingsComponent = DaggerSettingsComponent.builder()
                .appComponent(((AppsFlyerApplication) getApplication()).getAppComponent())
                .build();
        // Injection has to come before any use of navigationHelper, preferences, eventTracker or
        // presenter below.
        settingsComponent.inject(this);
        setContentView(R.layout.settins_layout);
        navigationHelper.setupBackPress(this, R.string.action_settings);

        ImageView language = findViewById(R.id.language_flag);
        TextView showOnBoarding = findViewById(R.id.show_on_boarding);

        // Picks the flag from the stored language, falling back to the device language; for
        // example a stored "ja" shows the Japanese flag, and anything other than Chinese or
        // Japanese shows the US flag.
        language.setImageResource(
                Locale.CHINESE.getLanguage().equals(
                        preferences.getLanguage(
                                Locale.getDefault().getLanguage()
                        )
                ) ?
                        R.drawable.ic_cn_flag :
                        Locale.JAPANESE.getLanguage().equals(
                                preferences.getLanguage(
                                        Locale.getDefault().getLanguage()
                                )
                        ) ?
                                R.drawable.ic_jp_flag :
                                R.drawable.ic_us_flag
        );
        showOnBoarding.setOnClickListener(view -> startActivity(new Intent(this, OnBoardingActivity.class)));

        findViewById(R.id.language).setOnClickListener(v -> startActivity(new Intent(this, LanguageActivity.class)));

        //region Initialize push notification
        SwitchCompat switchCompat = findViewById(R.id.switch_btn);
        switchCompat.setChecked(preferences.isPushNotificationsEnabled());
        switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> {
            preferences.changePushNotificationStatus(isChecked);

            // The tracked property is true only when the system allows notifications for the app
            // and the switch is on.
            eventTracker.setUserPropertyPush(
                    NotificationManagerCompat.from(SettingsActivity.this).areNotificationsEnabled() && isChecked);
        });
        //endregion

        stagingUrlTitle = getString(R.string.base_url_hq61);
        defaultUrlTitle = getString(R.string.base_url_hq1);

        // setView must come before init, since init calls back into this view.
        presenter.setView(this);
        presenter.init();
        drawerPresenter.setView(this);
        setupDrawer(true);
    }

    @Override
    protected void onDestroy() {
        // Releases the component, and with it the presenters it cached, before the activity is
        // torn down.
        settingsComponent = null;
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public int getMenuRes() {
        return R.id.action_settings;
    }

    @Override
    protected void onDrawerStateOpening() {
        // do nothing
    }
}
