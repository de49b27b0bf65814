/*
 * Toolbar setup contract for AppCompat activities, returning the toolbar title view or adding back
 * navigation with a string-resource title.
 */
package com.appsflyer.analytics.util.eventbus;

import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public interface NavigationHelper {

    TextView setupToolbar(AppCompatActivity activity);

    void setupBackPress(AppCompatActivity activity, @StringRes int titleId);
}
