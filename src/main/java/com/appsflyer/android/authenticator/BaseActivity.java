package com.appsflyer.android.authenticator;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.Locale;

/**
 * Base of every screen: shows it in the language saved under LANGUAGE_TAG, if one was chosen.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String language = getSharedPreferences(AppConstants.PREF_NAME, MODE_PRIVATE)
                .getString(AppConstants.LANGUAGE_TAG, null);
        if (language != null) {
            updateResources(language);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Switches the default locale and the activity's and application's resources to the given
     * language code.
     */
    @SuppressWarnings("deprecation")
    protected void updateResources(String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        for (Resources resources : new Resources[] {getResources(), getApplicationContext().getResources()}) {
            Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }
}
