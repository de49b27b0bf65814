/*
 * Dagger component scoped to one activity, built on top of the application component. It declares
 * field-injection targets for dashboard fragments, views, presenters and the share content
 * builder.
 */
package com.appsflyer.analytics.dashboard;

import com.appsflyer.analytics.account.AccountDrawerPresenter;
import com.appsflyer.analytics.apps.filter.AppsFilterDrawerView;
import com.appsflyer.analytics.dashboard.chart.ChartFragment;
import com.appsflyer.analytics.dashboard.filter.DashboardDrawerPresenter;
import com.appsflyer.analytics.dashboard.filter.DashboardFilterDrawerView;
import com.appsflyer.analytics.dashboard.filter.DatePickerLayout;
import com.appsflyer.analytics.dashboard.filter.GroupByFilterView;
import com.appsflyer.analytics.dashboard.overview.DashboardOverviewView;
import com.appsflyer.analytics.dashboard.overview.KPIView;
import com.appsflyer.analytics.data.source.AppComponent;
import com.appsflyer.analytics.util.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class)
public interface SimpleComponent {
    void inject(ChartFragment chartFragment);

    /**
     * Fills the builder's package-private fields, such as stringProvider, before setTopic uses it.
     */
    void inject(ShareView.ContentModel.Builder contentModelBuilder);

    void inject(DashboardOverviewView dashboardOverviewView);

    void inject(GroupByFilterView view);

    void inject(DashboardDrawerPresenter dashboardDrawerPresenter);

    void inject(KPIView kpiView);

    void inject(DashboardFilterDrawerView dashboardFilterDrawerView);

    void inject(AppsFilterDrawerView appsFilterDrawerView);

    void inject(AccountDrawerPresenter accountDrawerPresenter);

    void inject(DatePickerLayout datePickerLayout);
}
