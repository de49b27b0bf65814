/*
 * Groups the View and Presenter interfaces of the filter drawer, and the private constructor keeps
 * this holder from being instantiated. The View gives the presenter its title and grouping widgets
 * for each filter type, plus the current selections and defaults. The Presenter exposes the
 * switch, grouping and list filter types to render, the filter model and an event send.
 */
package com.appsflyer.analytics.dashboard.filter;

import android.content.Context;

import com.appsflyer.analytics.BasePresenter;
import com.appsflyer.analytics.data.ViewAppData;
import com.appsflyer.analytics.data.model.metrics.Groupings;
import com.appsflyer.analytics.data.model.metrics.ServerTopic;
import com.appsflyer.analytics.filter.SwitchLayout;
import com.appsflyer.analytics.filter.list.FilterListType;
import com.appsflyer.analytics.filter.title.ListTitleContract;

import java.util.List;

public final class FilterDrawerContract {

    private FilterDrawerContract() {
    }

    public interface View {

        ListTitleContract.View<ViewAppData> getAppTitleLayout();

        List<ServerTopic> getSelectedMetrics();

        boolean getDefaultValue(FilterSwitchType type);

        /**
         * Returns the radio-button widget that holds and publishes the chosen grouping for the
         * given type.
         */
        GroupByFilterView getGroupingView(FilterGroupingType type);

        boolean isFiltered();

        SwitchLayout getSwitchTitleView(FilterSwitchType type);

        Context getViewContext();

        ListTitleContract.View<Groupings> getGroupingTitleLayout(FilterGroupingType type);

        void openGroupList(int title);

        ListTitleContract.View<String> getListTitleLayout(FilterListType type);
    }

    public interface Presenter extends BasePresenter<View> {

        Iterable<? extends FilterSwitchType> getSwitchFilters();

        Iterable<? extends FilterGroupingType> getGroupFilters();

        Iterable<? extends FilterListType> getListFilters();

        DashboardFilterModel getFilterDrawerModel();

        void sendEvent();
    }
}
