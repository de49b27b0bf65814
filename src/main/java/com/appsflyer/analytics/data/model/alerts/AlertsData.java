/*
 * Gson-mapped summary of an alert list with its total count and last-triggered count.
 */
package com.appsflyer.analytics.data.model.alerts;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class AlertsData {
    @SerializedName("totalCount") Integer totalCount = 0;
    @SerializedName("lastTriggeredCount") Integer triggeredCount = 0;
    @SerializedName("alerts") List<Alert> alerts;

    public List<Alert> getAlerts() {
        return alerts;
    }

    /**
     * Judges emptiness by totalCount, not by the alerts list; both counts are unboxed, so they
     * must not be null.
     */
    public boolean isEmpty() {
        return totalCount == 0;
    }

    public boolean isNeverTriggered() {
        return triggeredCount == 0;
    }
}
