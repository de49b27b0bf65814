package com.appsflyer.analytics.filter.list;

import com.appsflyer.analytics.BasePresenter;
import com.appsflyer.analytics.filter.OnSelectedListener;
import com.appsflyer.analytics.filter.title.FilterClickEvent;

import java.util.Collection;
import java.util.List;

/**
 * The filter list: the presenter holds items, search and selection of values V in a list of type
 * T; the view is the adapter.
 */
final class FilterAdapterContract {

    private FilterAdapterContract() {
    }

    interface Presenter<V, T> extends BasePresenter<View> {
        FilterHolderModel<V> getFilterModel(int position);

        List<V> getItems();

        boolean inSearch();

        void removeSelection();

        boolean showDim(boolean isChecked, V value);

        void searchItems(String text);

        void setParams(int maxSelected, Finder<V> finder, T filterType);

        void setListener(OnSelectedListener<FilterClickEvent<V, T>> filterListener);

        void setItems(List<V> items);

        void setSelected(Collection<V> selected);

        void stateChanged(int position, boolean isChecked, V data);
    }

    interface View {
        void removeSelection();

        void updateFirstItem();
    }
}
