/*
 * Filter header view that shows a fixed title and a caption line, and hands all item and selection
 * state to a list title presenter. Until setPresenter is called, a do-nothing stub presenter
 * answers with empty results, so early calls have no effect. Caption updates go out and come back:
 * state calls go to the presenter, which then calls setAllCaption or setNumericCaption(int, int)
 * here to draw the text.
 */
package com.appsflyer.analytics.filter.title;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appsflyer.analytics.R;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Filter header layout.
 */

public class FilterTitleLayout<V> extends LinearLayout implements ListTitleContract.View<V> {

    private TextView caption;
    private ListTitleContract.Presenter<V> presenter;
    
    public FilterTitleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the first attribute of the FilterTitleLayout styleable as the title. The recycle
        // in the finally block returns the TypedArray even if reading throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FilterTitleLayout, defStyleAttr, 0);
        String title;
        try {
            title = a.getString(0);
        } finally {
            a.recycle();
        }

        // A missing title attribute shows as an empty title instead of passing null on.
        if (title == null) {
            title = "";
        }

        init(context, title);
    }

    private void init(Context context, String titleStr) {
        // Inflates filter_item_view into this layout, so the title and caption views looked up
        // below exist only after this call.
        LinearLayout.inflate(context, R.layout.filter_item_view, this);
        setOrientation(VERTICAL);
        setBaselineAligned(false);
        setGravity(Gravity.CENTER_VERTICAL);

        TextView title = findViewById(R.id.filter_field_title);
        title.setText(titleStr);
        caption = findViewById(R.id.filter_field_caption);
        // Need to have stub presenter.
        presenter = new StubPresenter();
    }

    public List<V> getItems() {
        return presenter.getItems();
    }

    public Set<V> getSelected() {
        return presenter.getSelected();
    }

    @Override
    public boolean hasSelectedItems() {
        return presenter.hasSelectedItems();
    }

    public void resetSelectedItems() {
        presenter.resetSelectedItems();
    }

    @Override
    public void setAllCaption() {
        caption.setText(R.string.filter_all);
    }

    @Override
    public void setCaption(int captionStrId) {
        caption.setText(captionStrId);
    }

    /**
     * Routes the click to the presenter, which updates its selection and redraws the caption
     * through this view.
     */
    @Override
    public <T> void setCaption(FilterClickEvent<V, T> event) {
        presenter.setCaption(event);
    }

    public void setItems(List<V> items) {
        presenter.setItems(items);
    }

    /**
     * Asks the presenter to recompute the counts. It answers by calling back
     * setNumericCaption(int, int).
     */
    @Override
    public void setNumericCaption() {
        presenter.setNumericCaption();
    }

    /**
     * Links the presenter to this view and runs its init before replacing the current presenter.
     * ListTitlePresenter draws captions through its view, so that link must exist before any state
     * call.
     */
    @Override
    public void setPresenter(ListTitleContract.Presenter<V> presenter) {
        presenter.setView(this);
        presenter.init();
        this.presenter = presenter;
    }

    @Override
    public void setNumericCaption(int selected, int total) {
        // Formats filter_selected_values with the selected count first and the total second. For
        // example, 2 selected out of 5 items passes 2 and 5 as the format arguments.
        caption.setText(getContext().getString(R.string.filter_selected_values, selected, total));
    }

    @Override
    public void setSelectedItems(Collection<V> selectedItems) {
        presenter.setSelectedItems(selectedItems);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Presenter used until a real one is set: reads return empty collections or false, and writes
     * do nothing, so the caption never changes.
     */
    private class StubPresenter implements ListTitleContract.Presenter<V> {

        @Override
        public void init() {

        }

        @Override
        public List<V> getItems() {
            return Collections.emptyList();
        }

        @Override
        public Set<V> getSelected() {
            return Collections.emptySet();
        }

        @Override
        public boolean hasSelectedItems() {
            return false;
        }

        @Override
        public void resetSelectedItems() {

        }

        @Override
        public <T> void setCaption(FilterClickEvent<V, T> event) {

        }

        @Override
        public void setItems(List<V> items) {

        }

        @Override
        public void setNumericCaption() {

        }

        @Override
        public void setSelectedItems(Collection<V> collection) {

        }

        @Override
        public void setView(ListTitleContract.View view) {

        }
    }

}
