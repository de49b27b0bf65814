/*
 * Builds the account overview's filter model and its filter analytics event from the drawer view's
 * current widgets. The three EnumSets tell the drawer which list, switch and grouping rows to
 * build. getFilterDrawerModel and sendEvent read every selection from the view at the moment they
 * are called, and nothing is cached between calls. eventTracker arrives by member injection, so
 * sendEvent needs that injection to have run first.
 */
package com.appsflyer.analytics.account;

import com.appsflyer.analytics.dashboard.filter.DashboardFilterModel;
import com.appsflyer.analytics.dashboard.filter.FilterDrawerContract;
import com.appsflyer.analytics.dashboard.filter.FilterGroupingType;
import com.appsflyer.analytics.dashboard.filter.FilterSwitchType;
import com.appsflyer.analytics.data.ViewAppData;
import com.appsflyer.analytics.data.model.metrics.Groupings;
import com.appsflyer.analytics.filter.list.FilterListType;
import com.appsflyer.analytics.tracker.EventTracker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

import javax.inject.Inject;

/**
 * The account overview's filter drawer: apps, media sources, countries and KPIs, exclude organic
 * and show stacked. The chart is always grouped by app and others stay off. Reads every value live
 * from the view, so setView must come first.
 */
public class AccountDrawerPresenter implements FilterDrawerContract.Presenter {

    @Inject
    EventTracker eventTracker;

    private FilterDrawerContract.View view;

    /**
     * EnumSet iterates in the enum's declaration order, not in the order the values are written
     * here.
     */
    private final Set<FilterListType> listFilters = EnumSet.of(
            FilterListType.APPS,
            FilterListType.MEDIA_SOURCE,
            FilterListType.COUNTRY,
            FilterListType.KPI_METRIC);

    private final Set<FilterSwitchType> switchFilters = EnumSet.of(
            FilterSwitchType.EXCLUDE_ORGANIC,
            FilterSwitchType.SHOW_STACKED);

    /**
     * Left empty so the drawer shows no grouping row; the grouping is fixed to APPS inside the
     * model.
     */
    private final Set<FilterGroupingType> groupFilters = EnumSet.noneOf(FilterGroupingType.class);

    @Override
    public DashboardFilterModel getFilterDrawerModel() {
        // Only the two switches, the app, media source and country selections, and the metrics
        // come from the view. The false and APPS arguments are constants, so nothing in the drawer
        // can change them.
        return new DashboardFilterModel(
                view.getSwitchTitleView(FilterSwitchType.EXCLUDE_ORGANIC).isChecked(),
                false,
                Groupings.APPS,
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
        // The tracker takes app names rather than app objects, so names are copied in the order
        // getSelected returns them. An empty selection sends an empty collection.
        Collection<String> appNames = new ArrayList<>();
        for (ViewAppData app : view.getAppTitleLayout().getSelected()) {
            appNames.add(app.getAppName());
        }
        eventTracker.accountFilters(view.getViewContext()
                , view.getSwitchTitleView(FilterSwitchType.EXCLUDE_ORGANIC).isChecked()
                , view.getSelectedMetrics()
                , view.getListTitleLayout(FilterListType.MEDIA_SOURCE).getSelected()
                , view.getListTitleLayout(FilterListType.COUNTRY).getSelected()
                , appNames);
    }

    /**
     * Must be called before any method that reads the view, because every one of them dereferences
     * it.
     */
    @Override
    public void setView(final FilterDrawerContract.View view) {
        this.view = view;
    }
}
