/*
 * Screen that shows one alert's summary and a scrolling list of its detail fields, taken from an
 * AlertWrapper passed as an Intent extra. onCreate builds the layout, creates an AlertsComponent
 * from the application's AppComponent, injects the tracker and navigation helper, then fills the
 * views. It also logs either a push entry or a normal entry. A scroll listener created with the
 * layout gives the app bar elevation once the list leaves its top. The listener is attached in
 * onResume and removed in onPause.
 */
package com.appsflyer.analytics.alerts.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.appsflyer.analytics.AppsFlyerApplication;
import com.appsflyer.analytics.R;
import com.appsflyer.analytics.alerts.AlertDetail;
import com.appsflyer.analytics.alerts.AlertWrapper;
import com.appsflyer.analytics.alerts.AlertsComponent;
import com.appsflyer.analytics.alerts.AlertsItem;
import com.appsflyer.analytics.alerts.DaggerAlertsComponent;
import com.appsflyer.analytics.alerts.PriorityView;
import com.appsflyer.analytics.alerts.TimeView;
import com.appsflyer.analytics.tracker.AmplitudeActivity;
import com.appsflyer.analytics.tracker.EventTracker;
import com.appsflyer.analytics.util.eventbus.NavigationHelper;
import com.appsflyer.analytics.util.views.AppIcoView;
import com.appsflyer.analytics.util.views.AppPlatformView;

import java.util.List;

import javax.inject.Inject;

public class AlertDetailsActivity extends AmplitudeActivity {
    private static final String ALERT_ID_KEY = "alerts.details.id_key";
    private static final String ALERT_DETAILS_KEY = "alerts.details.details_key";
    private static final String ALERT_DETAILS_PUSH_KEY = "alerts.details.push_key";

    @Inject EventTracker eventTracker;
    @Inject NavigationHelper navigationHelper;

    private TextView alertDescription;
    private TextView appName;
    private TextView appPackage;
    private TextView alertName;
    private RecyclerView recyclerView;
    private AppIcoView appIcoView;
    private TimeView alertTime;
    private PriorityView priorityView;
    private AppBarLayout appBarLayout;
    private AppPlatformView appPlatformView;
    private RecyclerView.OnScrollListener onScrollListener;
    private AlertsComponent alertsComponent;

    /**
     * Packs the wrapper as a Parcelable extra under ALERT_DETAILS_KEY; onCreate reads it back
     * under the same key.
     */
    public static Intent getOpenIntent(Context context, AlertWrapper alertWrapper) {
        Intent intent = new Intent(context, AlertDetailsActivity.class);
        intent.putExtra(ALERT_DETAILS_KEY, alertWrapper);
        return intent;
    }

    /**
     * Adds a true push flag on top of the normal open intent, so onCreate reports the push entry
     * event instead.
     */
    public static Intent getOpenPushIntent(Context context, AlertWrapper alertWrapper) {
        Intent intent = getOpenIntent(context, alertWrapper);
        intent.putExtra(ALERT_DETAILS_PUSH_KEY, true);
        return intent;
    }

	/**
	 * Copies the short alert fields into views bound by setContentView(), so it must run after
	 * that method.
	 */
	private void setContentData(AlertsItem alert) {
	    appIcoView.setAppIcon(alert.getAppIco());
	    appName.setText(alert.getAppName());
	    appPackage.setText(alert.getAppPackage());
	    appPlatformView.setPlatformIcon(alert.getAppPlatform());
		alertTime.setTime(alert.getAlertTime());
		alertName.setText(alert.getAlertName());
		priorityView.setPriority(alert.getAlertPriority());
		alertDescription.setText(alert.getAlertDescription());
	}

	/**
	 * Binds every view field and builds the scroll listener, but does not attach it; onResume does
	 * that.
	 */
	private void setContentView() {
	    setContentView(R.layout.activity_alert_details);
		appIcoView = findViewById(R.id.alert_app_icon);
	    appName = findViewById(R.id.app_name);
		appPackage = findViewById(R.id.app_package);
	    appPlatformView = findViewById(R.id.app_platform_icon);
	    alertTime = findViewById(R.id.alert_time);
	    alertName = findViewById(R.id.alert_name);
	    priorityView = findViewById(R.id.alert_priority);
	    alertDescription = findViewById(R.id.alert_description);
	    appBarLayout = findViewById(R.id.alert_appbar);
	    recyclerView = findViewById(R.id.alert_recyclerview);
	    recyclerView.setLayoutManager(new LinearLayoutManager(this));
	    final int elevation = getResources().getDimensionPixelSize(R.dimen.margin_tiny);
	    onScrollListener = new RecyclerView.OnScrollListener() {
	        @Override
	        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
	            // The app bar is flat only while the list sits at its top. For example, at offset
	            // 0 elevation is 0; after any scroll it takes the margin_tiny size in pixels.
	            ViewCompat.setElevation(appBarLayout, (recyclerView.computeVerticalScrollOffset() == 0) ? 0 : elevation);
	            super.onScrolled(recyclerView, dx, dy);
            }
        };
	}

	/**
	 * A new adapter is created on each call, so rows from an earlier call are not kept.
	 */
	private void setDetailsList(List<AlertDetail> detailFields) {
		final AlertDetailsAdapter adapter = new AlertDetailsAdapter();
		recyclerView.setAdapter(adapter);
		adapter.setData(detailFields);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		// Builds a separate component for each activity instance; it is dropped again in
		// onDestroy.
		alertsComponent = DaggerAlertsComponent.builder()
                .appComponent(((AppsFlyerApplication) getApplication()).getAppComponent())
                .build();
		// Injection must happen before navigationHelper and eventTracker are used just below, as
		// they are null until then.
		alertsComponent.inject(this);
		navigationHelper.setupBackPress(this, R.string.action_live_alerts);
		Intent intent = getIntent();
		// Without the details extra, the views keep their layout defaults, yet an entry event is
		// still tracked.
		if (intent != null) {
			if (intent.hasExtra(ALERT_DETAILS_KEY)) {
				AlertWrapper wrapper = intent.getParcelableExtra(ALERT_DETAILS_KEY);
				setContentData(wrapper.getAlertShort());
				setDetailsList(wrapper.getDetailFields());
			}
			// The push event fires only when the flag is present and true; otherwise the normal
			// details entry is logged.
			if (intent.hasExtra(ALERT_DETAILS_PUSH_KEY) && intent.getBooleanExtra(ALERT_DETAILS_PUSH_KEY, false)) {
				eventTracker.alertDetailsPushEnter(this);
			} else {
				eventTracker.alertDetailsEnter(this);
			}
		}
	}

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        alertsComponent = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Removes the same listener instance that onResume adds, so no duplicate listeners build
        // up across pause and resume cycles.
        recyclerView.removeOnScrollListener(onScrollListener);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        recyclerView.addOnScrollListener(onScrollListener);
    }

	/**
	 * Starts the normal, non-push variant of this screen.
	 */
	public static void startActivity(Context context, AlertWrapper alert) {
		context.startActivity(getOpenIntent(context, alert));
	}
}
