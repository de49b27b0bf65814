/*
 * Groups the interfaces that bind a list title view to its presenter. ItemsHolder holds the item
 * and selection operations both sides share, so a view can expose them by delegating to its
 * presenter. View adds the caption drawing calls the presenter makes back.
 */
package com.appsflyer.analytics.filter.title;

import com.appsflyer.analytics.BasePresenter;

import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * List title {@link BasePresenter} and {@link View} definition.
 */

public final class ListTitleContract {

    /**
     * Private constructor, so the class only serves as a namespace for the interfaces.
     */
    private ListTitleContract() {
    }

    public interface Presenter<V> extends BasePresenter<View>, ItemsHolder<V> {
    }

    public interface View<V> extends ItemsHolder<V> {
        void setPresenter(Presenter<V> presenter);
        void setAllCaption();
        void setCaption(int captionStrId);
        void setNumericCaption(int selected, int total);
        android.view.View getView();
    }

    interface ItemsHolder<V> {
        List<V> getItems();
        /**
         * Gets selected items.
         */
        Set<V> getSelected();
        boolean hasSelectedItems();
        void resetSelectedItems();
        <T> void setCaption(FilterClickEvent<V, T> event);
        void setItems(List<V> items);
        void setNumericCaption();
        void setSelectedItems(Collection<V> collection);
    }
}
