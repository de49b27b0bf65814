/*
 * RecyclerView adapter for a filter list that holds a FilterAdapterPresenter and serves as its
 * view. It reads the row count and row models from the presenter. Holders come from the supplied
 * creator. Selection and dim changes are applied as partial payload binds. Full redraws happen
 * when items, selection or the search query change.
 */
package com.appsflyer.analytics.filter.list;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.appsflyer.analytics.filter.OnSelectedListener;
import com.appsflyer.analytics.filter.title.FilterClickEvent;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ListFilterAdapter<V> extends RecyclerView.Adapter<FilterHolder> implements FilterAdapterContract.View {

    /**
     * Package-visible so that holders can call the presenter directly on clicks and dim checks.
     */
    final FilterAdapterContract.Presenter<V, FilterListType> presenter;
    private final FilterHolderCreator<V> holderCreator;

    public ListFilterAdapter(V allStringValue, FilterHolderCreator<V> creator) {
        presenter = new FilterAdapterPresenter<>(allStringValue);
        holderCreator = creator;
        // The presenter needs this back-reference before any click reaches it, for updateFirstItem
        // and removeSelection.
        presenter.setView(this);
    }

    private List<V> getItems() {
        return presenter.getItems();
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 appears only on the first row outside search; during search, position 0 is a
        // normal result.
        return position == 0 && !presenter.inSearch() ? 0 : 1;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void removeSelection() {
        presenter.removeSelection();
        notifyDataSetChanged();
    }

    void searchItems(String text) {
        presenter.searchItems(text);
        // The visible list is swapped wholesale when search mode or results change, so every row
        // is rebound.
        notifyDataSetChanged();
    }

    public void setItems(List<V> itemList, Collection<V> selected, int selectedLimit, Finder<V> finder, FilterListType filterType) {
        // Params go first, so the finder and limit are set before items and selection. A single
        // notify after all three means the first bind sees consistent state.
        presenter.setParams(selectedLimit, finder, filterType);
        presenter.setItems(itemList);
        presenter.setSelected(selected);

        notifyDataSetChanged();
    }

    public void setListener(OnSelectedListener<FilterClickEvent<V, FilterListType>> filterListener) {
        presenter.setListener(filterListener);
    }

    @Override
    public void updateFirstItem() {
        // A full rebind of row 0 makes the "all" row pick up its new checked and enabled state
        // after the sentinel leaves the selection.
        notifyItemChanged(0);
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return holderCreator.newHolder(this, LayoutInflater.from(parent.getContext()), parent, viewType);
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full bind is needed.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (payloads.contains(Payloads.DIM)) {
                holder.bindDim();
            }

            if (payloads.contains(Payloads.SELECTION)) {
                holder.bindSelection();
            }
        }
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, int position) {
        holder.bind(presenter.getFilterModel(position));
        // After a full bind, both payloads are applied, so a fresh or recycled row also shows the
        // correct dim and selection.
        onBindViewHolder(holder, position, Arrays.asList(Payloads.DIM, Payloads.SELECTION));
    }

    /**
     * Markers for partial rebinds, sent by FilterHolder after each click.
     */
    enum Payloads {
        DIM, SELECTION
    }
}
