package com.appsflyer.analytics.filter.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Makes the row holders of a ListFilterAdapter; viewType 0 is the "All" row outside search.
 */
public interface FilterHolderCreator<V> {
    FilterHolder<V> newHolder(ListFilterAdapter<V> adapter, LayoutInflater inflater, ViewGroup parent, int viewType);
}
