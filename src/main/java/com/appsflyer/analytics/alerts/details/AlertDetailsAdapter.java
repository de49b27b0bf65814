/*
 * RecyclerView adapter for an alert's detail fields. Each AlertDetail becomes one AlertDetailsItem
 * grid row, built with as many cells as that detail's size. It is wrapped in an AlertDetailsHolder
 * that binds the detail's text on demand.
 */
package com.appsflyer.analytics.alerts.details;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.appsflyer.analytics.alerts.AlertDetail;

import java.util.ArrayList;
import java.util.List;

class AlertDetailsAdapter extends RecyclerView.Adapter<AlertDetailsHolder> {
    private final List<AlertDetail> detailsFields;

    AlertDetailsAdapter() {
        detailsFields = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return detailsFields.size();
    }

    /**
     * Uses the detail's size as the view type, so a recycled view is reused only for a detail with
     * the same cell count. onCreateViewHolder receives this number to build that many cells.
     */
    @Override
    public int getItemViewType(int position) {
        return detailsFields.get(position).getSize();
    }

    /**
     * Appends to the current list rather than replacing it; the caller must call
     * notifyDataSetChanged afterwards.
     */
    void setData(List<AlertDetail> detailsFields) {
		this.detailsFields.addAll(detailsFields);
	}

    @Override
    public void onBindViewHolder(AlertDetailsHolder holder, int position) {
        holder.bind(detailsFields.get(position));
    }

    @Override
    public AlertDetailsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        AlertDetailsItem view = new AlertDetailsItem(context, viewType);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new AlertDetailsHolder(view);
    }
}
