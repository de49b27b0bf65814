/*
 * Holds the views of one alert row and fills them from an AlertsItem on each bind. RecyclerView
 * reuses holders for different rows, so bindAlert overwrites every field the row shows. A tap
 * reports the id of the alert bound most recently.
 */
package com.appsflyer.analytics.alerts;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.appsflyer.analytics.R;
import com.appsflyer.analytics.filter.OnSelectedListener;
import com.appsflyer.analytics.util.views.AppPlatformView;

class AlertsItemView extends RecyclerView.ViewHolder {

    private final PriorityView alertPriority;
    private final TextView alertDescription;
    private final TimeView alertTime;
    private final TextView alertName;
    /**
     * Null until the first bind; the click handler ignores taps while it is null.
     */
    private String alertId;
    private final TextView alertApp;
    private final AppPlatformView alertPlatform;

    AlertsItemView(View itemView, OnSelectedListener<String> listener) {
        super(itemView);

        alertPriority = itemView.findViewById(R.id.alert_priority);
        alertDescription = itemView.findViewById(R.id.alert_description);
        alertTime = itemView.findViewById(R.id.alert_time);
        alertName = itemView.findViewById(R.id.alert_name);
        alertApp = itemView.findViewById(R.id.alert_app);
        alertPlatform = itemView.findViewById(R.id.alert_platform);

        // The listener is attached once per holder and reads alertId when the tap happens, so a
        // reused holder reports the alert it currently shows.
        itemView.setOnClickListener(v -> {
            if (alertId != null) {
                listener.onSelected(alertId);
            }
        });
    }

    void bindAlert(AlertsItem alert) {
        alertId = alert.getAlertId();
        alertPriority.setPriority(alert.getAlertPriority());
        alertName.setText(alert.getAlertName());
        alertDescription.setText(alert.getAlertDescription());
        alertPlatform.setPlatformIcon(alert.getAppPlatform());
        alertApp.setText(alert.getAppName());
        alertTime.setTime(alert.getAlertTime());
    }
}
