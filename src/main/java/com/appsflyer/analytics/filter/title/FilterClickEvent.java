/*
 * Immutable record of one click in a filter list, which the list title presenter reads to update
 * its selected set. Each constructor fixes one case: a show-all click with no value, a click that
 * selects a value, or a click with an explicit selection state.
 */
package com.appsflyer.analytics.filter.title;

public class FilterClickEvent<V, T> {

    private final T filterType;
    private final boolean showAll;
    private final boolean isSelected;
    private final V value;

    public FilterClickEvent(T filterType) {
        this.filterType = filterType;
        showAll = true;
        isSelected = false;
        value = null;
    }

    public FilterClickEvent(V value, T filterType) {
        this.filterType = filterType;
        showAll = false;
        isSelected = true;
        this.value = value;
    }

    public FilterClickEvent(V value, boolean isSelected, T filterType) {
        this.filterType = filterType;
        showAll = false;
        this.isSelected = isSelected;
        this.value = value;
    }

    public T getFilterType() {
        return filterType;
    }

    public V getValue() {
        return value;
    }

    /**
     * Package-private, so only code in this package, such as the presenter, reads the selection
     * and show-all flags.
     */
    boolean isSelected() {
        return isSelected;
    }

    boolean isShowAll() {
        return showAll;
    }

}
