/*
 * ViewHolder that keeps its AlertDetailsItem view typed so the adapter can bind an AlertDetail
 * straight into it.
 */
package com.appsflyer.analytics.alerts.details;

import android.support.v7.widget.RecyclerView;

import com.appsflyer.analytics.alerts.AlertDetail;

class AlertDetailsHolder extends RecyclerView.ViewHolder {
    private final AlertDetailsItem view;

    AlertDetailsHolder(AlertDetailsItem view) {
        super(view);
        this.view =  view;
    }

    void bind(AlertDetail item) {
        view.setData(item);
    }
}
