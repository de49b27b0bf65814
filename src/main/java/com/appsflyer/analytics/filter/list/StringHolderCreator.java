package com.appsflyer.analytics.filter.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.appsflyer.analytics.R;

/**
 * Every row of a string list, "All" included, is a plain list item.
 */
public final class StringHolderCreator implements FilterHolderCreator<String> {
    @Override
    public FilterHolder<String> newHolder(ListFilterAdapter<String> adapter, LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new StringFilterHolder(adapter, inflater.inflate(R.layout.filter_list_item, parent, false));
    }
}
