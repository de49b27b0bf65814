/*
 * Builds a side drawer that lets the user narrow an app list by platform, pending apps and
 * out-of-store apps, and pick a sort order. The main screen shows the filter section and two
 * switches. Tapping the platform or sorting title hides that section and shows the matching
 * sub-panel, and the back button returns to the main screen. Apply and Clear read the picks from
 * PlatformFilterView, SortingFieldView and the switches, notify the reset listener and then the
 * filter listener, refresh the platform caption and log an event. Hosts load saved state with
 * setFilters and register listeners with the two setters.
 */
package com.appsflyer.analytics.apps.filter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appsflyer.analytics.AppsFlyerApplication;
import com.appsflyer.analytics.R;
import com.appsflyer.analytics.dashboard.DaggerSimpleComponent;
import com.appsflyer.analytics.dashboard.SimpleComponent;
import com.appsflyer.analytics.data.source.AppsFiltersModel;
import com.appsflyer.analytics.filter.BasicOnResetFilterListener;
import com.appsflyer.analytics.filter.OnResetFilterListener;
import com.appsflyer.analytics.filter.SwitchLayout;
import com.appsflyer.analytics.filter.title.ListTitleContract;
import com.appsflyer.analytics.filter.title.ListTitlePresenter;
import com.appsflyer.analytics.tracker.EventTracker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

public class AppsFilterDrawerView extends LinearLayout {

    private View back;
    private LinearLayout filterSection;
    private TextView filterTitle;
    private PlatformFilterView platformFieldView;
    private SortingFieldView sortingFieldView;
    private SwitchLayout showPendingLayout;
    private SwitchLayout outOfStoreLayout;
    private ListTitleContract.View<String> platformView;
    /**
     * Both listeners start non-null, and the filter one is a no-op, so apply() works even if no
     * setter has been called.
     */
    private OnAppsFilterListener onApplyFilterListener = new OnAppsFilterDefault();
    private OnResetFilterListener onResetFilterListener = new BasicOnResetFilterListener();

    /**
     * Filled by simpleComponent.inject(this) in init; apply() uses it to log each Apply or Clear.
     */
    @Inject
    EventTracker eventTracker;
    private SimpleComponent simpleComponent;

    public AppsFilterDrawerView(Context context) {
        super(context);
        init(context);
    }

    public AppsFilterDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AppsFilterDrawerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors run this. Injection finishes before any click handler can fire. The
     * application context must be an AppsFlyerApplication, or the cast throws ClassCastException.
     */
    private void init(final Context context) {
        inflate(context, R.layout.apps_filter_drawer_view, this);
        setOrientation(VERTICAL);
        simpleComponent = DaggerSimpleComponent.builder().appComponent(((AppsFlyerApplication) context.getApplicationContext()).getAppComponent()).build();
        simpleComponent.inject(this);
        final int colorSelected = ContextCompat.getColor(getContext(), R.color.grey);
        final View clearBtn = findViewById(R.id.clear_btn);
        clearBtn.getBackground().setColorFilter(colorSelected, PorterDuff.Mode.MULTIPLY);
        back = findViewById(R.id.back_btn);
        showPendingLayout = findViewById(R.id.show_pending_apps_layout);
        outOfStoreLayout = findViewById(R.id.show_out_of_store_layout);
        // The lambda reads filterSection, filterTitle and the sub-panels, which are assigned
        // further down; it only runs on a click after init has returned, so they are set by then.
        // Going back keeps the sub-panel picks and re-syncs the platform title's selected items
        // and caption from them.
        back.setOnClickListener(view -> {
            filterSection.setVisibility(View.VISIBLE);
            showPendingLayout.setVisibility(View.VISIBLE);
            outOfStoreLayout.setVisibility(View.VISIBLE);
            back.setVisibility(View.GONE);
            filterTitle.setText(R.string.filter_title_apps_list);
            sortingFieldView.setVisibility(View.GONE);
            platformFieldView.setVisibility(View.GONE);
            platformView.setSelectedItems(getPlatformList(getPlatforms()));
            setCaption();
        });
        final View applyBtn = findViewById(R.id.apply_btn);
        filterTitle = findViewById(R.id.filter_title);
        platformFieldView = findViewById(R.id.platform_view_list);
        platformView = findViewById(R.id.platform_view);
        filterSection = findViewById(R.id.filter_section);
        final ListTitleContract.View<String> sortingTitleView = findViewById(R.id.sorting_view);
        sortingFieldView = findViewById(R.id.sorting_view_list);
        platformView.setPresenter(new ListTitlePresenter<>());
        // Gives the platform title its full item list before setFilters or the back button push
        // any selection into it.
        setDefaultPlatforms();
        platformView.getView().setOnClickListener(view -> {
            filterSection.setVisibility(GONE);
            back.setVisibility(View.VISIBLE);
            filterTitle.setText(R.string.platform);
            platformFieldView.setVisibility(View.VISIBLE);
        });
        sortingTitleView.getView().setOnClickListener(view -> {
            filterSection.setVisibility(GONE);
            back.setVisibility(View.VISIBLE);
            filterTitle.setText(R.string.sorting);
            sortingFieldView.setVisibility(View.VISIBLE);
        });
        // isDefault is true only when every control is at its default, so Apply on untouched
        // controls reports the same default flag as Clear.
        applyBtn.setOnClickListener(view -> apply(!isFiltered()));
        // Puts every control back to its default before apply(true): the platform panel to
        // Android, iOS and Windows, sorting to an empty list, and both switches on.
        clearBtn.setOnClickListener(view -> {
            platformFieldView.reset();
            sortingFieldView.reset();
            setCaption();
            showPendingLayout.setChecked(true);
            outOfStoreLayout.setChecked(true);
            apply(true);
        });
    }

    /**
     * True when any one of the four controls is off its default. For example, unchecking only the
     * out-of-store switch makes the inner conjunction false and the result true.
     */
    private boolean isFiltered() {
        return !(outOfStoreLayout.isChecked() && showPendingLayout.isChecked() && platformFieldView.isReset() && sortingFieldView.isReset());
    }

    /**
     * The reset listener learns whether the state is the default before the filter listener
     * receives the platforms and both switch values.
     */
    private void apply(final boolean isDefault) {
        onResetFilterListener.onResetFilter(isDefault);
        onApplyFilterListener.onFilter(getPlatforms(), showPendingLayout.isChecked(), outOfStoreLayout.isChecked());
        setCaption();
        eventTracker.appsFilter(getContext());
    }

    /**
     * An empty platform selection is replaced by AppsFiltersModel.PLATFORMS_DEFAULT, so unchecking
     * every box filters like the default rather than by nothing. Otherwise the panel's own live
     * set is returned.
     */
    private Collection<Platform> getPlatforms() {
        return platformFieldView.getPlatforms().isEmpty()
                ? AppsFiltersModel.PLATFORMS_DEFAULT
                : platformFieldView.getPlatforms();
    }

    /**
     * Compares counts only, not members. Any selection the same size as the default gets the 'all'
     * caption, and so does an empty one, because getPlatforms swaps it for the default.
     */
    private void setCaption() {
        if(getPlatforms().size() == AppsFiltersModel.PLATFORMS_DEFAULT.size()) {
            platformView.setAllCaption();
        } else {
            platformView.setNumericCaption();
        }
    }

    /**
     * Maps platforms to their string keys, in the collection's iteration order, for the
     * string-based title view.
     */
    private List<String> getPlatformList(final Collection<Platform> list) {
        final List<String> values = new ArrayList<>();
        for(Platform element : list) {
            values.add(element.getPlatform());
        }
        return values;
    }

    private void setDefaultPlatforms() {
        final List<String> values = new ArrayList<>();
        for(Platform element : AppsFiltersModel.PLATFORMS_DEFAULT) {
            values.add(element.getPlatform());
        }
        platformView.setItems(values);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the component reference is dropped; the injected eventTracker stays set, so apply()
        // still works if the view is attached again.
        simpleComponent = null;
        super.onDetachedFromWindow();
    }

    /**
     * Unlike the back button, this does not touch the switches and does not re-sync the platform
     * title or caption from the panel.
     */
    public void openMainScreen() {
        back.setVisibility(GONE);
        filterSection.setVisibility(View.VISIBLE);
        filterTitle.setText(R.string.filter_title_apps_list);
        sortingFieldView.setVisibility(View.GONE);
        platformFieldView.setVisibility(View.GONE);
    }

    /**
     * Loads saved state into the controls without calling the listeners or the tracker; nothing is
     * reported until the user taps Apply or Clear. The panel gets the platform collection and the
     * title gets its string keys.
     */
    public void setFilters(final AppsFiltersModel filters) {
        outOfStoreLayout.setChecked(filters.isShowOutOfStore());
        showPendingLayout.setChecked(filters.isShowPendingApps());
        platformFieldView.setPlatforms(filters.getPlatforms());
        platformView.setSelectedItems(getPlatformList(filters.getPlatforms()));
        setCaption();
    }

    /**
     * Replaces the default; passing null would make the next apply() throw NullPointerException.
     */
    public void setOnApplyFilterListener(OnAppsFilterListener listener) {
        onApplyFilterListener = listener;
    }

    public void setOnResetFilterListener(OnResetFilterListener listener) {
        onResetFilterListener = listener;
    }

    /**
     * Fallback used until a real listener is set; it ignores every result.
     */
    private static class OnAppsFilterDefault implements OnAppsFilterListener {

        @Override
        public void onFilter(Collection<Platform> platforms, boolean showPending, boolean showOutOfStore) {
            //Do nothing
        }
    }

    public interface OnAppsFilterListener {

        void onFilter(Collection<Platform> platforms, boolean showPending, boolean showOutOfStore);
    }
}
