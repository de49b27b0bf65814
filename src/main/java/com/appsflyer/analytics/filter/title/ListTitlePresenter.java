/*
 * Keeps the item list and selected set for one filter title and redraws the view's caption after
 * each change. Every mutating call ends in the private setCaption, which shows the all caption
 * when nothing is selected and a selected-of-total count otherwise, so setView must come before
 * any of them. setItems and setSelectedItems also append any selected value missing from the item
 * list.
 */
package com.appsflyer.analytics.filter.title;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ListTitlePresenter<V> implements ListTitleContract.Presenter<V> {

    private ListTitleContract.View view;
    private Set<V> selectedItems = new HashSet<>();
    private List<V> items = new ArrayList<>();

    @Override
    public void init() {
        // No need to provide implementation.
    }

    @Override
    public List<V> getItems() {
        // Returns a copy, so callers can't change the stored list.
        return new ArrayList<>(items);
    }

    @Override
    public Set<V> getSelected() {
        return selectedItems;
    }

    @Override
    public boolean hasSelectedItems() {
        return selectedItems.size() > 0;
    }

    @Override
    public void resetSelectedItems() {
        selectedItems.clear();
        setCaption();
    }

    @Override
    public <T> void setCaption(FilterClickEvent<V, T> event) {
        // A show-all click clears the selection. Otherwise the event's selected flag decides
        // whether the value is added or removed; adding a duplicate or removing an absent value
        // leaves the set unchanged.
        if (event.isShowAll()) {
            resetSelectedItems();
        } else if (event.isSelected()) {
            selectedItems.add(event.getValue());
        } else {
            selectedItems.remove(event.getValue());
        }

        setCaption();
    }

    @Override
    public void setItems(List<V> items) {
        this.items.clear();
        this.items.addAll(items);
        // Keeps selected values countable. With items [a, b] and selection {c}, items becomes [a,
        // b, c] and the caption shows 1 of 3.
        addSelectedItemsToItemsListIfNotExist();
        setCaption();
    }

    @Override
    public void setNumericCaption() {
        // Passes the selected count, then the item count. A value selected by a click but missing
        // from the list counts toward the selected count only.
        view.setNumericCaption(selectedItems.size(), items.size());
    }

    @Override
    public void setSelectedItems(Collection<V> collection) {
        selectedItems.clear();
        selectedItems.addAll(collection);
        addSelectedItemsToItemsListIfNotExist();
        setCaption();
    }

    @Override
    public void setView(ListTitleContract.View view) {
        this.view = view;
    }

    private void addSelectedItemsToItemsListIfNotExist() {
        for (V selected : selectedItems) {
            boolean contain = items.contains(selected);
            if (!contain) {
                items.add(selected);
            }
        }
    }

    private void setCaption() {
        if (selectedItems.isEmpty()) {
            view.setAllCaption();
        } else {
            setNumericCaption();
        }
    }
}
