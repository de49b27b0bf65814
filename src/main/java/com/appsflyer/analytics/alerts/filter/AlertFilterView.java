/*
 * A drawer-style filter panel for alerts that moves between a main menu and two sub-screens by
 * toggling visibility: a shared searchable list (for priority or apps) and the sorting radio
 * group. The priority, apps and sorting title rows keep the current choices. Priorities are held
 * as localized labels, and two maps built once in init translate them to and from Priority values.
 * Apply and clear both end in apply(), which calls the reset listener and then the filter listener
 * with an AlertFilterModel of the current selections. Both listeners must be set before apply,
 * clear or setSelectedItems runs, because they are called directly.
 */
package com.appsflyer.analytics.alerts.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appsflyer.analytics.R;
import com.appsflyer.analytics.alerts.Priority;
import com.appsflyer.analytics.data.ViewAppData;
import com.appsflyer.analytics.filter.OnFilterListener;
import com.appsflyer.analytics.filter.OnResetFilterListener;
import com.appsflyer.analytics.filter.OnSelectedListener;
import com.appsflyer.analytics.filter.list.AppHolderCreator;
import com.appsflyer.analytics.filter.list.FilterListType;
import com.appsflyer.analytics.filter.list.Finder;
import com.appsflyer.analytics.filter.list.ListFilterAdapter;
import com.appsflyer.analytics.filter.list.ListFilterView;
import com.appsflyer.analytics.filter.list.StringHolderCreator;
import com.appsflyer.analytics.filter.title.FilterClickEvent;
import com.appsflyer.analytics.filter.title.ListTitleContract;
import com.appsflyer.analytics.filter.title.ListTitlePresenter;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A view with an alert filter.
 */
public class AlertFilterView extends RelativeLayout {

    /**
     * Static, so every instance of this view shares the same two search strategies.
     */
    private static final Finder<String> alertFinder = new AlertFinder();
    private static final Finder<ViewAppData> appFinder = new AppFinder();
    private View backBtn;
    private View filterLayout;
    private TextView filterTitle;
    private ListTitleContract.View<String> priorityTitle;
    private ListTitleContract.View<ViewAppData> appsTitle;
    private ListTitleContract.View<String> sortingTitle;
    private OnFilterListener<AlertFilterModel> onFilterListener;
    private OnResetFilterListener onResetFilterListener;
    private SortingView sortingView;
    private ListFilterView listFilterView;
    /**
     * Label-to-enum and enum-to-label maps for priorities, filled together in init from the same
     * string resources so each is the inverse of the other.
     */
    private Map<String, Priority> toPriorities;
    private Map<Priority, String> fromPriorities;


    public AlertFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlertFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The reset listener hears isDefault before the filter listener gets the model, and priority
     * labels are turned back into enums here because the title view stores only strings.
     */
    private void apply(boolean isDefault) {
        onResetFilterListener.onResetFilter(isDefault);
        onFilterListener.onFilter(new AlertFilterModel(toPriorities(priorityTitle.getSelected()),
                appsTitle.getSelected(),
                sortingView.getSelected()));
    }

    /**
     * Priorities with no label in the map are dropped rather than failing, so an empty or
     * unmatched input gives an empty set of labels.
     */
    private Collection<String> fromPriorities(Collection<Priority> priorities) {
        Collection<String> ret = new HashSet<>(priorities.size());
        for (Priority priority : priorities) {
            String label = fromPriorities.get(priority);
            if (label != null) {
                ret.add(label);
            }
        }

        return ret;
    }

    /**
     * Only APPS has an app-typed title, so a PRIORITY event arriving here throws.
     */
    private ListTitleContract.View<ViewAppData> getAppListTitleLayout(FilterListType type) {
        switch (type) {
            case APPS:
                return appsTitle;
            default:
                throw new IllegalStateException("Unknown alert filter type " + type);
        }
    }

    /**
     * SORTING is the only group type; its default, TIME, is what clear restores and what
     * isFiltered compares against.
     */
    private AlertSorting getDefaultValue(AlertGroupType type) {
        switch (type) {
            case SORTING:
                return AlertSorting.TIME;
            default:
                throw new IllegalStateException("unknown type " + type);
        }
    }

    private int getLabelFor(AlertGroupType type) {
        switch (type) {
            case SORTING:
                return R.string.sorting;
            default:
                throw new IllegalStateException("unknown type " + type);
        }
    }

    private int getLabelFor(FilterListType type) {
        switch (type) {
            case PRIORITY:
                return R.string.alert_priority;
            case APPS:
                return R.string.filter_title_apps;
            default:
                throw new IllegalStateException("Unknown filter type " + type);
        }
    }

    private int getString(AlertSorting sorting) {
        switch (sorting) {
            case APP:
                return R.string.sort_alerts_by_app_name;
            case PRIORITY:
                return R.string.sort_alerts_by_priority;
            case TIME:
                return R.string.sort_alerts_by_last_triggered;
            default:
                throw new IllegalStateException("unknown sorting");
        }
    }

    /**
     * These resource ids are read once per Priority value in init to build both translation maps.
     */
    private int getString(Priority priority) {
        switch (priority) {
            case HIGH:
                return R.string.alert_priority_high;
            case LOW:
                return R.string.alert_priority_low;
            case MEDIUM:
                return R.string.alert_priority_medium;
            default:
                throw new IllegalStateException("unknown priority " + priority);
        }
    }

    private ListTitleContract.View<String> getStringListTitleLayout(FilterListType type) {
        switch (type) {
            case PRIORITY:
                return priorityTitle;
            default:
                throw new IllegalStateException("Unknown alert filter type " + type);
        }
    }

    private void init(Context context) {
        setBackgroundResource(R.color.background);
        RelativeLayout.inflate(context, R.layout.alerts_filter_drawer_view, this);
        backBtn = findViewById(R.id.back_btn);
        View applyButton = findViewById(R.id.apply_btn);
        View clearButton = findViewById(R.id.clear_btn);
        filterTitle = findViewById(R.id.filter_title);
        filterLayout = findViewById(R.id.filter_layout);
        priorityTitle = findViewById(R.id.filter_priority);
        appsTitle = findViewById(R.id.filter_apps);
        sortingTitle = findViewById(R.id.filter_sorting);
        sortingView = findViewById(R.id.filter_sorting_view);
        listFilterView = findViewById(R.id.list_filter_view);
        // Built before any listener is wired, because toPriorities and fromPriorities depend on
        // these maps.
        toPriorities = new HashMap<>(3);
        fromPriorities = new HashMap<>(3);
        for (Priority priority : Priority.values()) {
            // For HIGH, the text of R.string.alert_priority_high becomes both the key in
            // toPriorities and the value in fromPriorities.
            String label = getContext().getString(getString(priority));
            toPriorities.put(label, priority);
            fromPriorities.put(priority, label);
        }
        // The same localized label serves as the select-all entry for both lists; the apps list
        // wraps it in a ViewAppData so both adapters share one item type.
        String selectAll = getContext().getString(R.string.filter_select_all);

        // When an item is picked in the list, the event's filter type selects which title row
        // updates its caption.
        final ListFilterAdapter<String> simpleListFilterAdapter = new ListFilterAdapter<>(selectAll, new StringHolderCreator());
        simpleListFilterAdapter.setListener(new OnSelectedListener<FilterClickEvent<String, FilterListType>>() {
            @Override
            public void onSelected(FilterClickEvent<String, FilterListType> filterClickEvent) {
                FilterListType listType = filterClickEvent.getFilterType();
                ListTitleContract.View<String> views = getStringListTitleLayout(listType);
                views.setCaption(filterClickEvent);
            }
        });
        final ListFilterAdapter<ViewAppData> appListFilterAdapter = new ListFilterAdapter<>(new ViewAppData(selectAll), new AppHolderCreator());
        appListFilterAdapter.setListener(new OnSelectedListener<FilterClickEvent<ViewAppData, FilterListType>>() {
            @Override
            public void onSelected(FilterClickEvent<ViewAppData, FilterListType> filterClickEvent) {
                FilterListType listType = filterClickEvent.getFilterType();
                ListTitleContract.View<ViewAppData> views = getAppListTitleLayout(listType);
                views.setCaption(filterClickEvent);
            }
        });
        // The priority list opens with its search field hidden, and the apps list opens with
        // search shown.
        setTitle(priorityTitle, FilterListType.PRIORITY, simpleListFilterAdapter, alertFinder, true);
        setTitle(appsTitle, FilterListType.APPS, appListFilterAdapter, appFinder, false);


        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openMainScreen();
            }
        });
        sortingView.setListener(new OnSelectedListener<AlertSorting>() {
            @Override
            public void onSelected(AlertSorting sorting) {
                sortingTitle.setCaption(getString(sorting));
            }
        });
        // Tapping the sorting row opens the radio-group sub-screen instead of the shared list.
        sortingTitle.getView().setVisibility(VISIBLE);
        sortingTitle.getView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openGroupList(getLabelFor(AlertGroupType.SORTING));
            }
        });
        // The priority row's items come from a string array, while toPriorities recognises only
        // the single priority strings; any array entry that does not match one of them is dropped
        // when the filter is applied.
        priorityTitle.setItems(Arrays.asList(getResources().getStringArray(R.array.priority)));
        applyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the state as default when nothing differs from the defaults, so the same
                // button can report either a reset or a real filter.
                apply(!isFiltered());
            }
        });
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selections are cleared first, then setSelected(TIME) refreshes the sorting
                // caption through the SortingView listener, and apply(true) reports the default
                // state.
                appsTitle.resetSelectedItems();
                priorityTitle.resetSelectedItems();
                sortingView.setSelected(getDefaultValue(AlertGroupType.SORTING));
                apply(true);

            }
        });
    }

    /**
     * Only the sorting group reaches this, so the sorting view is always the sub-screen that
     * opens; the parameter only sets the header text.
     */
    private void openGroupList(int labelFor) {
        filterLayout.setVisibility(GONE);
        sortingView.setVisibility(VISIBLE);
        listFilterView.setVisibility(GONE);
        backBtn.setVisibility(VISIBLE);
        filterTitle.setText(labelFor);
    }

    /**
     * Each title row gets its own presenter, and all rows share the single listFilterView, which
     * is reloaded with that row's adapter on every open.
     */
    private <T> void setTitle(final ListTitleContract.View<T> views, final FilterListType type,
                              final ListFilterAdapter<T> adapter,
                              final Finder<T> finder, final boolean hideSearch) {
        views.setPresenter(new ListTitlePresenter<T>());
        views.getView().setVisibility(VISIBLE);
        views.getView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                filterLayout.setVisibility(GONE);
                sortingView.setVisibility(GONE);
                backBtn.setVisibility(VISIBLE);
                filterTitle.setText(getLabelFor(type));
                listFilterView.setAdapter(adapter);
                // The list is refilled with the row's items and current selection on each open, so
                // it shows the title's state and not what was left from an earlier visit.
                adapter.setItems(views.getItems(), views.getSelected(), Integer.MAX_VALUE, finder, type);
                listFilterView.hideSearch(hideSearch);
                listFilterView.setVisibility(VISIBLE);
            }
        });
    }

    /**
     * Labels not found in the map are skipped, so an unmatched or empty input gives an empty set.
     */
    private Set<Priority> toPriorities(Collection<String> labels) {
        Set<Priority> ret = new HashSet<>(labels.size());
        for (String label : labels) {
            Priority priority = toPriorities.get(label);
            if (priority != null) {
                ret.add(priority);
            }
        }

        return ret;
    }

    /**
     * Determine if this filter is with default or with settings.
     *
     * @return true if any setting differs from the default.
     */
    public boolean isFiltered() {
        // Enums are compared by identity. If SortingView has never had a selection, its value is
        // null, TIME != null holds, and this returns true.
        return (priorityTitle.hasSelectedItems() ||
                appsTitle.hasSelectedItems() ||
                getDefaultValue(AlertGroupType.SORTING) != sortingView.getSelected());
    }

    /**
     * Open the main filter menu.
     */
    public void openMainScreen() {
        // Clearing the search here means the next list opens unfiltered.
        filterLayout.setVisibility(VISIBLE);
        backBtn.setVisibility(GONE);
        filterTitle.setText(R.string.filter_title);
        sortingView.setVisibility(GONE);
        listFilterView.setVisibility(GONE);
        listFilterView.clearSearch();
    }

    /**
     * Set a list of the apps.
     *
     * @param apps - a list of the apps.
     */
    public void setApps(List<ViewAppData> apps) {
        appsTitle.setItems(apps);
    }

    /**
     * Set a OnFilterListener to the filter.
     *
     * @param filterListener - an OnFilterListener.
     */
    public void setOnFilterListener(OnFilterListener<AlertFilterModel> filterListener) {
        this.onFilterListener = filterListener;
    }

    /**
     * Set a OnResetFilterListener to the filter.
     *
     * @param onResetFilterListener - a onResetFilterListener.
     */
    public void setOnResetFilterListener(OnResetFilterListener onResetFilterListener) {
        this.onResetFilterListener = onResetFilterListener;
    }

    /**
     * Set alert filter model to the filter.
     *
     * @param filterModel - an alert filter model.
     */
    public void setSelectedItems(AlertFilterModel filterModel) {
        // Stored priorities are turned back into labels for the title view, and setting the
        // sorting refreshes its caption through the SortingView listener. Only the reset listener
        // is told; the filter listener is not called here.
        priorityTitle.setSelectedItems(fromPriorities(filterModel.getPriority()));
        appsTitle.setSelectedItems(filterModel.getApp());
        sortingView.setSelected(filterModel.getSorting());
        boolean isDefault = !isFiltered();
        onResetFilterListener.onResetFilter(isDefault);
    }


}
