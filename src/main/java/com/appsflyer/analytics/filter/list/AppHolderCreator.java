/*
 * Chooses the holder and layout for each row of an app filter list from the adapter's view type.
 */
package com.appsflyer.analytics.filter.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.appsflyer.analytics.R;
import com.appsflyer.analytics.data.ViewAppData;

public final class AppHolderCreator implements FilterHolderCreator<ViewAppData> {
    @Override
    public FilterHolder<ViewAppData> newHolder(ListFilterAdapter<ViewAppData> adapter, LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Type 0 is the leading "all" row, which the adapter reports only outside search, so it
        // gets the plain item layout. Every other row gets the app layout.
        return viewType == 0 ?
                new FirstAppFilterHolder(adapter, inflater.inflate(R.layout.filter_list_item, parent, false))
                : new AppFilterHolder(adapter, inflater.inflate(R.layout.apps_filter_list_item, parent, false));
    }
}
