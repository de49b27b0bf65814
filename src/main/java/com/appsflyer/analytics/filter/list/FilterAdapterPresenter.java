/*
 * Keeps the state behind a filter list: the full items with a sentinel "all" value at index 0, the
 * search results, and the selected set. The adapter calls setItems, setParams and setSelected, and
 * builds row models from getItems and getFilterModel. Row clicks arrive through stateChanged,
 * which edits the selection, asks the view to refresh, and sends a FilterClickEvent to the
 * listener. The selected set holding only the sentinel means no specific value is chosen.
 */
package com.appsflyer.analytics.filter.list;

import com.appsflyer.analytics.filter.OnSelectedListener;
import com.appsflyer.analytics.filter.title.FilterClickEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class FilterAdapterPresenter<V, T> implements FilterAdapterContract.Presenter<V, T> {

    private Set<V> selectedData = new HashSet<>();
    private boolean inSearchMode = false;
    private List<V> dataList = new ArrayList<>();
    private List<V> searchedItems = new ArrayList<>();
    private Finder<V> finder = new BasicFinder<>();
    /**
     * A no-op default lets stateChanged call the listener before setListener has run.
     */
    private OnSelectedListener<FilterClickEvent<V, T>> listener = event -> {
    };

    private final V allStringValue;
    private int selectedLimit;
    private T filterType;
    private FilterAdapterContract.View view;

    FilterAdapterPresenter(V allStringValue) {
        this.allStringValue = allStringValue;
        // No selection limit applies until setParams supplies one, so nothing is dimmed.
        selectedLimit = Integer.MAX_VALUE;
    }

    @Override
    public void init() {
    }

    @Override
    public FilterHolderModel<V> getFilterModel(int position) {
        V value = getItems().get(position);
        boolean isChecked = selectedData.contains(value);
        // Outside search, a checked first row (the sentinel) is disabled so it cannot be
        // unchecked. In search, position 0 is an ordinary result, so the rule does not apply.
        boolean canChecked = !(position == 0 && isChecked && !inSearchMode);
        // Any entry equal to the string "Others" is always disabled, whatever its selection state.
        if (value.equals("Others")) {
            canChecked = false;
        }

        return new FilterHolderModel<>(value, isChecked, canChecked);
    }

    @Override
    public List<V> getItems() {
        return inSearchMode ? searchedItems : dataList;
    }

    @Override
    public boolean inSearch() {
        return inSearchMode;
    }

    @Override
    public void removeSelection() {
        selectedData.clear();
        selectedData.add(allStringValue);
    }

    @Override
    public boolean showDim(boolean isChecked, V value) {
        // Dims only unchecked, non-sentinel rows once the limit is reached. For example, with
        // limit 3 and {a, b, c} selected, d is dimmed, while a and the sentinel are not.
        return !isChecked && selectedData.size() >= selectedLimit && !allStringValue.equals(value);
    }

    @Override
    public void searchItems(String text) {
        // An empty query leaves search mode, so getItems returns the full list again.
        inSearchMode = !text.isEmpty();
        searchedItems.clear();

        if (dataList.size() > 1) {
            // The query is lowercased before matching. When only the sentinel is present (size 1),
            // the results stay empty.
            finder.find(text.toLowerCase(), dataList.subList(1, dataList.size()), searchedItems); // All is ignored cause it will always appear
        }
    }

    @Override
    public void setParams(int maxSelected, Finder<V> finder, T filterType) {
        this.selectedLimit = maxSelected;
        this.finder = finder;
        this.filterType = filterType;
    }

    @Override
    public void setListener(OnSelectedListener<FilterClickEvent<V, T>> filterListener) {
        listener = filterListener;
    }

    @Override
    public void setItems(List<V> items) {
        dataList.clear();
        dataList.addAll(items);
        // The items are copied rather than kept, and the sentinel is inserted afterwards so that
        // position 0 is always "all".
        dataList.add(0, allStringValue);
    }

    @Override
    public void setSelected(Collection<V> selected) {
        selectedData.clear();
        // An empty selection is stored as the sentinel alone, so the "all" row shows as checked.
        if (selected.isEmpty()) {
            selectedData.add(allStringValue);
        } else {
            selectedData.addAll(selected);
        }
    }

    @Override
    public void stateChanged(int position, boolean isChecked, V data) {
        // Checking the first row outside search resets the filter; any other click edits the
        // selection.
        boolean changing = !(position == 0 && isChecked && !inSearchMode);

        if (changing) {
            // Choosing a specific value drops the sentinel and rebinds row 0, so "all" appears
            // unchecked.
            if (selectedData.contains(allStringValue)) {
                selectedData.remove(allStringValue);
                view.updateFirstItem();
            }

            if (isChecked) {
                selectedData.add(data);
            } else {
                selectedData.remove(data);
            }
            FilterClickEvent<V, T> clickEvent = new FilterClickEvent<>(data, isChecked, filterType);

            listener.onSelected(clickEvent);
        } else {
            // ListFilterAdapter implements this by calling removeSelection here, which restores
            // the sentinel-only set, and then redrawing every row.
            view.removeSelection();
            FilterClickEvent<V, T> clearClickEvent = new FilterClickEvent<>(filterType);

            listener.onSelected(clearClickEvent);
        }
    }

    @Override
    public void setView(FilterAdapterContract.View view) {
        this.view = view;
    }

    /**
     * Adds nothing to the result, so every search returns an empty list until setParams supplies a
     * real finder.
     */
    static class BasicFinder<T> implements Finder<T> {

        @Override
        public void find(String text, Collection<T> source, Collection<T> result) {
            // No additional logic
        }
    }
}
