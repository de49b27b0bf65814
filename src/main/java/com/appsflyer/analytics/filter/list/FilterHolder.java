/*
 * Base row holder for filter lists. It keeps the bound value and a local checked flag. A click
 * flips the flag, repaints the row and reports the change to the adapter's presenter. The adapter
 * then redraws every row through the DIM and SELECTION payloads. Subclasses supply the views and
 * implement showDim and showSelection.
 */
package com.appsflyer.analytics.filter.list;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.appsflyer.analytics.R;

abstract class FilterHolder<V> extends RecyclerView.ViewHolder {

    /**
     * Package-visible so that subclasses paint selected text in the same color.
     */
    final int selectedColor;
    private final View rootLayout;
    private final ListFilterAdapter<V> listFilterAdapter;

    private V value;
    private boolean isChecked = false;

    FilterHolder(ListFilterAdapter<V> listFilterAdapter, View itemView) {
        super(itemView);
        this.listFilterAdapter = listFilterAdapter;
        selectedColor = ContextCompat.getColor(itemView.getContext(), R.color.filter_selected);
        rootLayout = itemView.findViewById(R.id.list_item);
        // The row repaints from its local flag right away, before the presenter updates the shared
        // selection.
        rootLayout.setOnClickListener((view) -> {
            isChecked = !isChecked;

            showSelection(isChecked);

            stateChanged(isChecked);
        });
    }

    private void stateChanged(boolean isChecked) {
        // The current adapter position lets the presenter tell the first row (the reset row) apart
        // from the others.
        listFilterAdapter.presenter.stateChanged(getAdapterPosition(), isChecked, value);
        // Partial payloads rebind every visible row's selection and dim without a full rebind. Dim
        // must be refreshed too, because one click can push the selection count across the limit.
        listFilterAdapter.notifyItemRangeChanged(0, listFilterAdapter.getItemCount(), ListFilterAdapter.Payloads.SELECTION);
        listFilterAdapter.notifyItemRangeChanged(0, listFilterAdapter.getItemCount(), ListFilterAdapter.Payloads.DIM);
    }

    void bind(FilterHolderModel<V> filterModel) {
        this.value = filterModel.getValue();
        this.isChecked = filterModel.isChecked();

        // A disabled root does not take clicks, which is how rows the presenter marks as not
        // checkable ignore taps.
        rootLayout.setEnabled(filterModel.isEnabled());
    }

    protected abstract void showDim(boolean dim);

    protected abstract void showSelection(boolean shouldSelect);

    /**
     * Asks the presenter each time, because dimming depends on the current size of the whole
     * selection, not only on this row.
     */
    final void bindDim() {
        showDim(listFilterAdapter.presenter.showDim(isChecked, value));
    }

    final void bindSelection() {
        showSelection(isChecked);
    }
}
