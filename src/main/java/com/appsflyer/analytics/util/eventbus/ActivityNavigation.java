/*
 * Sets up an activity's toolbar as its support action bar with the default title hidden and
 * home-as-up enabled, and returns the toolbar's own title view. setupBackPress adds a back-arrow
 * icon and a title string on top of that.
 */
package com.appsflyer.analytics.util.eventbus;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.appsflyer.analytics.R;

import javax.inject.Inject;

class ActivityNavigation implements NavigationHelper {

    @Inject
    ActivityNavigation() {

    }

    @Override
    public TextView setupToolbar(AppCompatActivity activity) {
        // The activity's layout must contain toolbarTb, since toolbar is dereferenced at the end.
        Toolbar toolbar = activity.findViewById(R.id.toolbarTb);
        activity.setSupportActionBar(toolbar);

        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(null);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        return toolbar.findViewById(R.id.toolbarTitle);
    }

    @Override
    public void setupBackPress(AppCompatActivity activity, int titleId) {
        TextView title = setupToolbar(activity);

        ActionBar supportActionBar = activity.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_back_arrow);
        }

        // setupToolbar returns null when the toolbar has no toolbarTitle view, and the title is
        // then left unset.
        if (title != null) {
            title.setText(titleId);
        }
    }
}
