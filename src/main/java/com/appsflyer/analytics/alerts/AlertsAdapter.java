/*
 * Shows the presenter's alert rows in a RecyclerView. setItems uses DiffUtil so that only rows
 * that changed between successive lists are notified. Each row holder gets the selection listener
 * when it is created and reports the tapped alert id through it.
 */
package com.appsflyer.analytics.alerts;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.appsflyer.analytics.R;
import com.appsflyer.analytics.filter.OnSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class AlertsAdapter extends RecyclerView.Adapter<AlertsItemView> {

    /**
     * Owned by the adapter: setItems copies the incoming list into this one instead of keeping the
     * caller's list.
     */
    private List<AlertsItem> items = new ArrayList<>();
    /**
     * The no-op default means a holder created before setSelectedListener never calls a null
     * listener.
     */
    private OnSelectedListener<String> selectedListener = s -> {/*do nothing*/};

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The diff has to be computed before items is replaced, because its callbacks read the old
     * rows from items. The copy is made before dispatchUpdatesTo, so getItemCount already matches
     * the new list when the notifications arrive. Rows with equal ids count as the same alert, and
     * equal items need no rebind.
     */
    void setItems(final List<AlertsItem> alertsItems) {
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return items.size();
            }

            @Override
            public int getNewListSize() {
                return alertsItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                // Alert ids must be non-null here, since equals is called on the old row's id.
                return items.get(oldItemPosition).getAlertId()
                        .equals(alertsItems.get(newItemPosition).getAlertId());
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return items.get(oldItemPosition).equals(alertsItems.get(newItemPosition));
            }
        });
        items.clear();
        items.addAll(alertsItems);
        result.dispatchUpdatesTo(this);
    }

    void setSelectedListener(OnSelectedListener<String> selectedListener) {
        this.selectedListener = selectedListener;
    }

    @Override
    public void onBindViewHolder(AlertsItemView holder, int position) {
        holder.bindAlert(items.get(position));
    }

    @Override
    public AlertsItemView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_alert_item_list, parent, false);
        return new AlertsItemView(view, selectedListener);
    }
}
