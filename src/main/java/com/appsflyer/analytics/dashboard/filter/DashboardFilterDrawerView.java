/*
 * Hosts a drawer of dashboard or account filters: a main panel of list titles, switches and a
 * group-by title, plus detail screens for picking list items or a grouping. setType must run after
 * construction: it picks a dashboard or account presenter and wires only the list, switch and
 * grouping filters that presenter reports. It also fills the metric and country lists and hooks up
 * the apply and clear buttons. Current selections live in the title views; two shared adapters
 * write picks back to them through listeners, and an event bus subscription updates the group-by
 * caption. Applying tells the reset listener whether nothing differs from defaults, then passes
 * the presenter's model to the filter listener and has the presenter send an event.
 */
package com.appsflyer.analytics.dashboard.filter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appsflyer.analytics.AppsFlyerApplication;
import com.appsflyer.analytics.R;
import com.appsflyer.analytics.account.AccountDrawerPresenter;
import com.appsflyer.analytics.alerts.filter.AppFinder;
import com.appsflyer.analytics.apps.ConfigController;
import com.appsflyer.analytics.dashboard.DaggerSimpleComponent;
import com.appsflyer.analytics.dashboard.SimpleComponent;
import com.appsflyer.analytics.dashboard.overview.KpisLayout;
import com.appsflyer.analytics.dashboard.utils.StringProvider;
import com.appsflyer.analytics.data.ViewAppData;
import com.appsflyer.analytics.data.model.metrics.Groupings;
import com.appsflyer.analytics.data.model.metrics.ServerTopic;
import com.appsflyer.analytics.data.source.DashboardFiltersModel;
import com.appsflyer.analytics.filter.BasicOnResetFilterListener;
import com.appsflyer.analytics.filter.OnFilterListener;
import com.appsflyer.analytics.filter.OnResetFilterListener;
import com.appsflyer.analytics.filter.SwitchLayout;
import com.appsflyer.analytics.filter.list.AppHolderCreator;
import com.appsflyer.analytics.filter.list.DefaultFinder;
import com.appsflyer.analytics.filter.list.FilterListType;
import com.appsflyer.analytics.filter.list.Finder;
import com.appsflyer.analytics.filter.list.GeoFinder;
import com.appsflyer.analytics.filter.list.ListFilterAdapter;
import com.appsflyer.analytics.filter.list.ListFilterView;
import com.appsflyer.analytics.filter.list.StringHolderCreator;
import com.appsflyer.analytics.filter.title.ListTitleContract;
import com.appsflyer.analytics.filter.title.ListTitlePresenter;
import com.appsflyer.analytics.tracker.EventTracker;
import com.appsflyer.analytics.util.eventbus.EventBus;

import timber.log.Timber;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class DashboardFilterDrawerView extends RelativeLayout implements FilterDrawerContract.View {

    /**
     * Shared by all instances: setType gives country lists the geo finder, every other string list
     * the default finder, and the apps list appFinder.
     */
    private static final Finder<String> geoFinder = new GeoFinder();
    private static final Finder<String> defaultFinder = new DefaultFinder();

    private static final Finder<ViewAppData> appFinder = new AppFinder();

    @Inject
    StringProvider stringProvider;

    @Inject
    EventTracker eventTracker;

    @Inject
    EventBus eventBus;

    @Inject
    ConfigController configController;

    /**
     * Built lazily by getSimpleComponent and set to null on detach, so a setType call after
     * reattaching builds a new component.
     */
    private SimpleComponent simpleComponent;

    private SwitchLayout excludeOrganicView;
    private SwitchLayout showOthersView;
    private SwitchLayout showStackedView;

    private ListTitleContract.View<ViewAppData> appsView;
    private ListTitleContract.View<String> mediaSourceView;
    private ListTitleContract.View<String> countryView;
    private ListTitleContract.View<String> metricsView;

    private ListFilterView listFilterView;

    private View apply;
    private View clean;

    /**
     * The listener fields start as no-ops so that apply and setSelectedItems can call them before
     * any setter has run.
     */
    private OnFilterListener<DashboardFilterModel> onFilterListener = new BasicOnFilterListener();

    private OnResetFilterListener onResetFilterListener = new BasicOnResetFilterListener();

    /**
     * Holds the event bus subscription made in init until onDetachedFromWindow disposes it.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    /**
     * Null until setType runs; apply, isFiltered, setSelectedItems and the button handlers all
     * dereference it.
     */
    private FilterDrawerContract.Presenter presenter;

    /**
     * One adapter serves every string list (media source, metrics, country); setTitleLayout
     * reloads its items each time a title is tapped, so only one list is shown at a time.
     */
    private ListFilterAdapter<String> listFilterAdapter;
    private ListFilterAdapter<ViewAppData> appFilterAdapter;

    /**
     * Maps each localized metric label back to its topic; built in setType and read by
     * convertToMetricTopic. If two topics share a label, the later put overwrites the earlier one.
     */
    private Map<String, ServerTopic> metricTopicMap;

    private TextView filterTitle;

    private View filterLayout;

    private View backBtn;

    private ListTitleContract.View<Groupings> groupByView;

    private GroupByFilterView groupByFilterView;

    /**
     * All three constructors end in init, so injection and view lookup happen however the view is
     * created.
     */
    public DashboardFilterDrawerView(Context context) {
        super(context);
        init(context);
    }

    public DashboardFilterDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DashboardFilterDrawerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * reset goes to the reset listener unchanged: the apply button passes true when nothing
     * differs from defaults, and the clear button always passes true. The model is read from the
     * presenter at call time, after the controls were updated.
     */
    private void apply(boolean reset) {
        onResetFilterListener.onResetFilter(reset);
        onFilterListener.onFilter(presenter.getFilterDrawerModel());
        presenter.sendEvent();
    }

    /**
     * Turns topics into display labels through stringProvider and the context's resources, in the
     * input collection's iteration order, so they match the labels set on metricsView.
     */
    private Collection<String> convertFromMetricTopic(Collection<ServerTopic> collection) {
        Collection<String> list = new ArrayList<>(collection.size());
        for (ServerTopic metricTopic : collection) {
            list.add(getContext().getString(stringProvider.getLabelFor(metricTopic)));
        }

        return list;
    }

    /**
     * Reverse of the label mapping built in setType; a label missing from metricTopicMap adds a
     * null entry to the result instead of being skipped.
     */
    private List<ServerTopic> convertToMetricTopic(Collection<String> selected) {
        List<ServerTopic> topics = new ArrayList<>(selected.size());
        for (String label : selected) {
            topics.add(metricTopicMap.get(label));
        }
        return topics;
    }

    /**
     * Supplying an error consumer keeps RxJava from treating a failed event as unhandled; the
     * error is only logged and nothing else happens.
     */
    private void eventHandlingError(Throwable e) {
        Timber.e(e, "User filter selection event error");
    }

    /**
     * Reads the model's flag for one switch so that setSelectedItems can restore its checked
     * state.
     */
    private boolean isCheckedIn(FilterSwitchType filterSwitchType, DashboardFilterModel model) {
        switch (filterSwitchType) {
            case EXCLUDE_ORGANIC:
                return model.getExcludeOrganic();
            case SHOW_OTHERS:
                return model.getShowOthers();
            case SHOW_STACKED:
                return model.getShowStacked();
        }
        throw new IllegalStateException("Unknown filter type " + filterSwitchType);
    }

    /**
     * APPS has no case here and would throw; setSelectedItems sends APPS to getSelectedApps
     * instead. Metric topics are turned into labels because the metrics title holds labels, not
     * topics.
     */
    private Collection<String> getItemsFrom(FilterListType type, DashboardFilterModel model) {
        switch (type) {
            case MEDIA_SOURCE:
                return model.getMs();
            case KPI_METRIC:
                return convertFromMetricTopic(model.getKpi());
            case COUNTRY:
                return model.getGeo();
        }
        throw new IllegalStateException("Unknown filter list type " + type);
    }

    /**
     * Title resource shown in the header while the detail list of that type is open.
     */
    private int getLabelFor(FilterListType type) {
        switch (type) {
            case MEDIA_SOURCE:
                return R.string.filter_title_media_source;
            case KPI_METRIC:
                return R.string.filter_metrics;
            case COUNTRY:
                return R.string.filter_title_country;
            case APPS:
                return R.string.filter_title_apps;
        }
        throw new IllegalStateException("Unknown filter type " + type);
    }

    private int getLabelFor(FilterGroupingType type) {
        switch (type) {
            case GROUP_BY:
                return R.string.group_by;
        }
        throw new IllegalStateException("Unknown filter type " + type);
    }

    /**
     * Builds the component from the application's app component on first use; the application
     * context must be an AppsFlyerApplication or the cast throws ClassCastException.
     */
    private SimpleComponent getSimpleComponent(Context context) {
        if (simpleComponent == null) {
            simpleComponent = DaggerSimpleComponent.builder()
                .appComponent(((AppsFlyerApplication) context.getApplicationContext()).getAppComponent())
                .build();
        }
        return simpleComponent;
    }

    /**
     * Same mapping as getSwitchTitleView but typed as a plain View; setType uses it only to make
     * active switches visible.
     */
    private View getSwitchTitleLayout(FilterSwitchType filterSwitchType) {
        switch (filterSwitchType) {
            case EXCLUDE_ORGANIC:
                return excludeOrganicView;
            case SHOW_OTHERS:
                return showOthersView;
            case SHOW_STACKED:
                return showStackedView;
        }
        throw new IllegalStateException("Unknown filter type " + filterSwitchType);
    }

    /**
     * Caption resource set on the group-by title when the event bus reports a newly picked
     * grouping.
     */
    private int getCaptionFor(Groupings grouping) {
        switch (grouping) {
            case MEDIA_SOURCE:
                return R.string.group_by_ms_title;
            case GEO:
                return R.string.group_by_geo;
            case ORG_NON_ORG:
                return R.string.group_by_install_type;
        }
        throw new IllegalStateException("unknown caption for filter type " + grouping);
    }

    /**
     * Injection runs first so that eventBus is set before the subscription at the end, and
     * inflation must come before every findViewById lookup.
     */
    private void init(Context context) {
        getSimpleComponent(context).inject(this);
        setBackgroundResource(R.color.background);
        inflate(context, R.layout.dashboard_filter_drawer_view, this);
        excludeOrganicView = findViewById(R.id.dashboard_filter_organic_layout);
        showOthersView = findViewById(R.id.show_others_layout);
        showStackedView = findViewById(R.id.show_stacked_layout);
        View delimiter = findViewById(R.id.delimiter);
        backBtn = findViewById(R.id.back_btn);
        clean = findViewById(R.id.clear_btn);
        apply = findViewById(R.id.apply_btn);
        filterTitle = findViewById(R.id.filter_title);
        appsView = findViewById(R.id.filter_apps);
        mediaSourceView = findViewById(R.id.filter_media_source);
        countryView = findViewById(R.id.filter_country);
        metricsView = findViewById(R.id.filter_metrics);
        groupByView = findViewById(R.id.filter_group_by);
        groupByFilterView = findViewById(R.id.group_by_filter_view);
        listFilterView = findViewById(R.id.list_filter_view);
        filterLayout = findViewById(R.id.filter_layout);
        // The same select-all label goes to both adapters; the app adapter gets it wrapped in a
        // ViewAppData because that adapter holds apps.
        String selectAll = getContext().getString(R.string.filter_select_all);
        listFilterAdapter = new ListFilterAdapter<>(selectAll, new StringHolderCreator());
        // Selection events carry their list type, so this single listener can update whichever
        // string title opened the shared adapter.
        listFilterAdapter.setListener(event -> getListTitleLayout(event.getFilterType()).setCaption(event));

        appFilterAdapter = new ListFilterAdapter<>(new ViewAppData(selectAll), new AppHolderCreator());
        appFilterAdapter.setListener(event -> getAppTitleLayout().setCaption(event));

        delimiter.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey));
        backBtn.setOnClickListener(v -> openMainScreen());

        // Each grouping event updates the caption of the matching group-by title.
        disposable.add(eventBus.filterGroupObservable().subscribe(event -> {
            ListTitleContract.View<Groupings> groupingView = getGroupingTitleLayout(event.getFilterType());
            groupingView.setCaption(getCaptionFor(event.getValue()));
        }, this::eventHandlingError));
    }

    /**
     * Makes a list title visible and, on tap, swaps the main panel for the list screen. The
     * adapter is loaded with the title's items and current selection at tap time, so any changes
     * made since setup are shown.
     */
    private <T> void setTitleLayout(final ListFilterAdapter<T> adapter, final Finder<T> finder,
                                    final FilterMainType filterMainType,
                                    final FilterListType type,
                                    final ListTitleContract.View<T> layout) {
        layout.setPresenter(new ListTitlePresenter<>());
        layout.getView().setVisibility(VISIBLE);
        layout.getView().setOnClickListener(v -> {
            filterLayout.setVisibility(GONE);
            backBtn.setVisibility(VISIBLE);
            filterTitle.setText(getLabelFor(type));

            // Metric and account lists are not limited by the configured filter limit
            int limit = FilterListType.KPI_METRIC == type || FilterMainType.ACCOUNT == filterMainType
                    ? Integer.MAX_VALUE
                    : configController.getFilterLimit();

            // For example, if getFilterLimit returns 10, a dashboard media source list gets a
            // limit of 10, while the metrics list gets Integer.MAX_VALUE.
            listFilterView.setAdapter(adapter);
            adapter.setItems(layout.getItems(), layout.getSelected(), limit, finder, type);
            listFilterView.setVisibility(VISIBLE);
        });
    }

    @Override
    public ListTitleContract.View<ViewAppData> getAppTitleLayout() {
        return appsView;
    }

    /**
     * isFiltered compares switches with these defaults and the clear button resets switches to
     * them: exclude organic off, show others on, show stacked on.
     */
    @Override
    public boolean getDefaultValue(FilterSwitchType filterSwitchType) {
        switch (filterSwitchType) {
            case EXCLUDE_ORGANIC:
                return false;
            case SHOW_OTHERS:
                return true;
            case SHOW_STACKED:
                return true;
        }
        throw new IllegalStateException("Unknown switch filter " + filterSwitchType);
    }

    @Override
    public ListTitleContract.View<Groupings> getGroupingTitleLayout(final FilterGroupingType type) {
        switch (type) {
            case GROUP_BY:
                return groupByView;
        }
        throw new IllegalStateException("Unknown filter type " + type);
    }

    @Override
    public GroupByFilterView getGroupingView(FilterGroupingType type) {
        switch (type) {
            case GROUP_BY:
                return groupByFilterView;
        }
        throw new IllegalStateException("Unknown filter type " + type);
    }

    /**
     * Groupings is an enum, so isFiltered can compare this default with the selected grouping by
     * identity.
     */
    Groupings getDefaultValue(FilterGroupingType type) {
        switch (type) {
            case GROUP_BY:
                return DashboardFiltersModel.GROUPINGS_DEFAULT;
        }
        throw new IllegalStateException("Unknown group filter " + type);
    }

    @Override
    public ListTitleContract.View<String> getListTitleLayout(FilterListType filterListType) {
        switch (filterListType) {
            case MEDIA_SOURCE:
                return mediaSourceView;
            case KPI_METRIC:
                return metricsView;
            case COUNTRY:
                return countryView;
        }
        throw new IllegalStateException("Unknown filter type " + filterListType);
    }

    /**
     * The labels selected in the metrics title are mapped back to topics through metricTopicMap.
     */
    @Override
    public List<ServerTopic> getSelectedMetrics() {
        return convertToMetricTopic(getListTitleLayout(FilterListType.KPI_METRIC).getSelected());
    }

    @Override
    public SwitchLayout getSwitchTitleView(FilterSwitchType filterSwitchType) {
        switch (filterSwitchType) {
            case EXCLUDE_ORGANIC:
                return excludeOrganicView;
            case SHOW_OTHERS:
                return showOthersView;
            case SHOW_STACKED:
                return showStackedView;
        }
        throw new IllegalStateException("Unknown filter type " + filterSwitchType);
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    /**
     * True as soon as any active list has a selection, any active switch differs from its default,
     * or the grouping differs from its default. Only the presenter's filters are checked, so
     * hidden controls never count. For example, with no list picks, exclude organic off, show
     * others on and show stacked off, the stacked switch alone makes the result true. After the
     * first true, the || skips the remaining checks.
     */
    @Override
    public boolean isFiltered() {
        boolean isFiltered = false;
        for (FilterListType type : presenter.getListFilters()) {
            if (FilterListType.APPS == type) {
                isFiltered = isFiltered || getAppTitleLayout().hasSelectedItems();
            } else {
                isFiltered = isFiltered || getListTitleLayout(type).hasSelectedItems();
            }

        }

        for (FilterSwitchType switchItem : presenter.getSwitchFilters()) {
            isFiltered = isFiltered || getSwitchTitleView(switchItem).isChecked() != getDefaultValue(switchItem);
        }

        for (FilterGroupingType groupItem : presenter.getGroupFilters()) {
            isFiltered = isFiltered || getDefaultValue(groupItem) != getGroupingView(groupItem).getSelected();
        }

        return isFiltered;
    }

    /**
     * Disposing stops the event bus from calling into this view after detach; init does not run
     * again on reattach.
     */
    @Override
    protected void onDetachedFromWindow() {
        simpleComponent = null;
        disposable.dispose();
        super.onDetachedFromWindow();
    }

    /**
     * Shows the grouping picker in place of the main panel; the back button undoes this through
     * openMainScreen.
     */
    @Override
    public void openGroupList(int title) {
        filterLayout.setVisibility(GONE);
        backBtn.setVisibility(VISIBLE);
        filterTitle.setText(title);
        groupByFilterView.setVisibility(VISIBLE);
    }

    /**
     * Restores the main panel, hides both detail screens and also clears the list's search.
     */
    public void openMainScreen() {
        filterLayout.setVisibility(VISIBLE);
        backBtn.setVisibility(GONE);
        filterTitle.setText(R.string.filter_title);
        groupByFilterView.setVisibility(GONE);
        listFilterView.setVisibility(GONE);
        listFilterView.clearSearch();
    }

    /**
     * Supplies the items that the apps title hands to the adapter when it is tapped.
     */
    public void setApps(List<ViewAppData> apps) {
        appsView.setItems(apps);
    }

    public void setMediaSources(List<String> mediaSources) {
        mediaSourceView.setItems(mediaSources);
    }

    public void setOnFilterListener(OnFilterListener<DashboardFilterModel> onFilterListener) {
        this.onFilterListener = onFilterListener;
    }

    public void setOnResetFilterListener(OnResetFilterListener onResetFilterListener) {
        this.onResetFilterListener = onResetFilterListener;
    }

    /**
     * Copies a saved model into the controls of the active filters, then tells the reset listener
     * whether the result matches the defaults (true when nothing is filtered). Requires setType to
     * have run first.
     */
    public void setSelectedItems(DashboardFilterModel values) {
        for (FilterListType type : presenter.getListFilters()) {
            if (FilterListType.APPS == type) {
                getAppTitleLayout().setSelectedItems(values.getSelectedApps());
            } else {
                getListTitleLayout(type).setSelectedItems(getItemsFrom(type, values));
            }
        }
        for (FilterSwitchType switchItem : presenter.getSwitchFilters()) {
            getSwitchTitleView(switchItem).setChecked(isCheckedIn(switchItem, values));
        }
        for (FilterGroupingType groupItem : presenter.getGroupFilters()) {
            // Every grouping control receives the model's single grouping.
            Groupings grouping = values.getGrouping();
            getGroupingView(groupItem).setSelectedGroupings(grouping);
        }
        boolean filtered = isFiltered();
        onResetFilterListener.onResetFilter(!filtered);
    }

    /**
     * Must run once before the drawer is used. The presenter is injected from the same component
     * as this view and initialized before the loops below, because they read its filter lists.
     * Only the controls it lists are made visible here.
     */
    public void setType(FilterMainType filterMainType, Context context) {
        if (FilterMainType.DASHBOARD == filterMainType) {
            DashboardDrawerPresenter dashboardDrawerPresenter = new DashboardDrawerPresenter();
            getSimpleComponent(context).inject(dashboardDrawerPresenter);

            presenter = dashboardDrawerPresenter;
        } else {
            AccountDrawerPresenter accountDrawerPresenter = new AccountDrawerPresenter();
            getSimpleComponent(context).inject(accountDrawerPresenter);

            presenter = accountDrawerPresenter;
        }
        presenter.setView(this);
        presenter.init();
        for (FilterListType propertyItem : presenter.getListFilters()) {
            if (FilterListType.APPS == propertyItem) {
                ListTitleContract.View<ViewAppData> view = getAppTitleLayout();
                setTitleLayout(appFilterAdapter, appFinder, filterMainType, propertyItem, view);
            } else {
                ListTitleContract.View<String> view = getListTitleLayout(propertyItem);
                // The country list searches with the geo finder; other string lists use the
                // default finder.
                Finder<String> finder = FilterListType.COUNTRY == propertyItem ? geoFinder : defaultFinder;
                setTitleLayout(listFilterAdapter, finder, filterMainType, propertyItem, view);
            }
        }

        for (FilterSwitchType switchItem : presenter.getSwitchFilters()) {
            getSwitchTitleLayout(switchItem).setVisibility(VISIBLE);
        }

        for (final FilterGroupingType groupItem : presenter.getGroupFilters()) {
            ListTitleContract.View<Groupings> layout = getGroupingTitleLayout(groupItem);
            layout.getView().setVisibility(VISIBLE);
            layout.getView().setOnClickListener(v -> openGroupList(getLabelFor(groupItem)));
        }

        // Labels come from the same stringProvider lookup as convertFromMetricTopic, so labels
        // restored from a model match these items and map back through metricTopicMap.
        metricTopicMap = new HashMap<>(KpisLayout.DASHBOARD_TOPICS.size());
        List<String> items = new ArrayList<>(KpisLayout.DASHBOARD_TOPICS.size());
        for (ServerTopic metricTopic : KpisLayout.DASHBOARD_TOPICS) {
            String title = getContext().getString(stringProvider.getLabelFor(metricTopic));
            metricTopicMap.put(title, metricTopic);
            items.add(title);
        }
        metricsView.setItems(items);
        // Country items come from a string array resource rather than from a setter like media
        // sources and apps.
        countryView.setItems(Arrays.asList(getResources().getStringArray(R.array.country)));
        // The apply button signals a reset exactly when no filter differs from its default.
        apply.setOnClickListener(v -> apply(!isFiltered()));
        // The clear button resets every active control to its default, then applies with reset set
        // to true, even if nothing had been selected.
        clean.setOnClickListener(v -> {
            for (FilterListType propertyItem : presenter.getListFilters()) {
                if (FilterListType.APPS == propertyItem) {
                    getAppTitleLayout().resetSelectedItems();
                } else {
                    getListTitleLayout(propertyItem).resetSelectedItems();
                }

            }

            for (FilterSwitchType switchItem : presenter.getSwitchFilters()) {
                getSwitchTitleView(switchItem).setChecked(getDefaultValue(switchItem));
            }

            for (FilterGroupingType groupItem : presenter.getGroupFilters()) {
                getGroupingView(groupItem).setSelectedGroupings(getDefaultValue(groupItem));
            }

            apply(true);
        });
    }

    /**
     * No-op filter listener used until setOnFilterListener replaces it.
     */
    private static final class BasicOnFilterListener implements OnFilterListener<DashboardFilterModel> {
        @Override
        public void onFilter(DashboardFilterModel filtersSettings) {
        }
    }
}
