/*
 * Dashboard filter drawer presenter. It names the list, switch and grouping filters the drawer
 * offers, and reads the drawer view's current selections either into a DashboardFilterModel or
 * into an analytics event. setView must be called before getFilterDrawerModel or sendEvent. The
 * tracker must be injected before sendEvent. Both methods read those fields without null checks.
 */
package com.appsflyer.analytics.dashboard.filter;

import com.appsflyer.analytics.filter.list.FilterListType;
import com.appsflyer.analytics.tracker.EventTracker;

import java.util.EnumSet;
import java.util.Set;

import javax.inject.Inject;

public class DashboardDrawerPresenter implements FilterDrawerContract.Presenter {

    /**
     * Filled by DashboardDrawerPresenter_MembersInjector; it is package-private so that the
     * injector in this package can set it.
     */
    @Inject
    EventTracker eventTracker;

    private FilterDrawerContract.View view;

    /**
     * Callers that iterate these EnumSets see them in enum declaration order. The sets themselves
     * are returned, not copies.
     */
    private final Set<FilterListType> listFilters = EnumSet.of(
            FilterListType.MEDIA_SOURCE,
            FilterListType.COUNTRY,
            FilterListType.KPI_METRIC);

    private final Set<FilterSwitchType> switchFilters = EnumSet.of(
            FilterSwitchType.EXCLUDE_ORGANIC,
            FilterSwitchType.SHOW_OTHERS);

    private final Set<FilterGroupingType> groupFilters = EnumSet.of(
            FilterGroupingType.GROUP_BY);


    @Override
    public DashboardFilterModel getFilterDrawerModel() {
        // Snapshots the view at call time. The argument order must match the DashboardFilterModel
        // constructor: several booleans sit side by side, so a swap would still compile.
        return new DashboardFilterModel(
                view.getSwitchTitleView(FilterSwitchType.EXCLUDE_ORGANIC).isChecked(),
                view.getSwitchTitleView(FilterSwitchType.SHOW_OTHERS).isChecked(),
                view.getGroupingView(FilterGroupingType.GROUP_BY).getSelected(),
                view.getAppTitleLayout().getSelected(),
                view.getListTitleLayout(FilterListType.MEDIA_SOURCE).getSelected(),
                view.getListTitleLayout(FilterListType.COUNTRY).getSelected(),
                view.getSelectedMetrics(),
                view.getSwitchTitleView(FilterSwitchType.SHOW_STACKED).isChecked());

    }

    @Override
    public void init() {

    }

    @Override
    public Iterable<? extends FilterGroupingType> getGroupFilters() {
        return groupFilters;
    }

    @Override
    public Iterable<? extends FilterListType> getListFilters() {
        return listFilters;
    }

    @Override
    public Iterable<? extends FilterSwitchType> getSwitchFilters() {
        return switchFilters;
    }

    @Override
    public void sendEvent() {
        // Reports the same selections as the model, minus app and stacked state, so both methods
        // need updating together when filters change.
        eventTracker.overviewFilters(view.getViewContext()
                , view.getSwitchTitleView(FilterSwitchType.EXCLUDE_ORGANIC).isChecked()
                , view.getSwitchTitleView(FilterSwitchType.SHOW_OTHERS).isChecked()
                , view.getGroupingView(FilterGroupingType.GROUP_BY).getSelected()
                , view.getSelectedMetrics()
                , view.getListTitleLayout(FilterListType.MEDIA_SOURCE).getSelected()
                , view.getListTitleLayout(FilterListType.COUNTRY).getSelected());
    }

    @Override
    public void setView(final FilterDrawerContract.View view) {
        this.view = view;
    }
}
