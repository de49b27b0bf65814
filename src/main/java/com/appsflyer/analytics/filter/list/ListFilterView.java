/*
 * Vertical container holding a search bar and a RecyclerView for a filter list. Query edits go to
 * the attached ListFilterAdapter, which filters rows, and the search view's background switches
 * with the query. setAdapter must run before searches have any effect, because queries typed
 * earlier are dropped.
 */
package com.appsflyer.analytics.filter.list;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.appsflyer.analytics.R;

public class ListFilterView extends LinearLayout {

    private RecyclerView recyclerView;
    private View searchLayout;
    /**
     * Package-visible, along with the adapter, so code in this package can reach them.
     */
    SearchView searchView;
    ListFilterAdapter adapter;

    //
    // Constructors
    //

    public ListFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ListFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void clearSearch() {
        // Clearing the query also sends an empty query to the listener, which ends search mode in
        // the adapter before the view collapses.
        searchView.setQuery("", false);
        searchView.setIconified(true);
    }


    //
    // Initializations
    //

    public void hideSearch(boolean hide) {
        searchLayout.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    // Initialize the UI
    public void init(Context context) {
        inflate(context, R.layout.list_filter_view, this);

        final int bgColor = ContextCompat.getColor(context, R.color.white);

        setOrientation(LinearLayout.VERTICAL);
        setBaselineAligned(false);
        setBackgroundColor(bgColor);
        searchView = findViewById(R.id.search_view);
        searchLayout = findViewById(R.id.filters_search);

        recyclerView = findViewById(R.id.filters_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);

        // Fixed size lets RecyclerView skip relayout of itself when item content changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        // Tapping the label expands the search view for typing.
        findViewById(R.id.search_label).setOnClickListener(view -> searchView.setIconified(false));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling, since filtering
                // already happens while typing.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // The search view is see-through while empty and becomes white once the user has
                // typed something.
                if (query.isEmpty()) {
                    searchView.setBackgroundResource(R.color.transparent);
                } else {
                    searchView.setBackgroundResource(R.color.white);
                }

                // The adapter is null until setAdapter runs, so earlier queries do not filter
                // anything.
                if (adapter != null) {
                    adapter.searchItems(query);
                }

                // Returning true marks the change as handled by this listener.
                return true;
            }
        });
    }

    public void setAdapter(ListFilterAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }
}
