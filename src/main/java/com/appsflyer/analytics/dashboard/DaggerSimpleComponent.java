/*
 * Fills injected fields of the dashboard's filter views, drawer presenters, overview and KPI
 * views, and chart fragment, all of which need only app-wide services. The Builder takes a
 * required AppComponent, and initialize builds one members injector per target type on top of
 * three adapters: event tracker, event bus and config controller. No provider here is wrapped in
 * DoubleCheck, so each injection fetches the services from AppComponent afresh. Each inject
 * overload simply forwards its argument to the matching injector.
 */
package com.appsflyer.analytics.dashboard;

import com.appsflyer.analytics.account.AccountDrawerPresenter;
import com.appsflyer.analytics.account.AccountDrawerPresenter_MembersInjector;
import com.appsflyer.analytics.apps.ConfigController;
import com.appsflyer.analytics.apps.filter.AppsFilterDrawerView;
import com.appsflyer.analytics.apps.filter.AppsFilterDrawerView_MembersInjector;
import com.appsflyer.analytics.dashboard.chart.ChartFragment;
import com.appsflyer.analytics.dashboard.chart.ChartFragment_MembersInjector;
import com.appsflyer.analytics.dashboard.filter.DashboardDrawerPresenter;
import com.appsflyer.analytics.dashboard.filter.DashboardDrawerPresenter_MembersInjector;
import com.appsflyer.analytics.dashboard.filter.DashboardFilterDrawerView;
import com.appsflyer.analytics.dashboard.filter.DashboardFilterDrawerView_MembersInjector;
import com.appsflyer.analytics.dashboard.filter.DatePickerLayout;
import com.appsflyer.analytics.dashboard.filter.DatePickerLayout_MembersInjector;
import com.appsflyer.analytics.dashboard.filter.GroupByFilterView;
import com.appsflyer.analytics.dashboard.filter.GroupByFilterView_MembersInjector;
import com.appsflyer.analytics.dashboard.overview.DashboardOverviewView;
import com.appsflyer.analytics.dashboard.overview.DashboardOverviewView_MembersInjector;
import com.appsflyer.analytics.dashboard.overview.KPIView;
import com.appsflyer.analytics.dashboard.overview.KPIView_MembersInjector;
import com.appsflyer.analytics.dashboard.utils.NumberFormatter_Factory;
import com.appsflyer.analytics.dashboard.utils.StringProvider_Factory;
import com.appsflyer.analytics.data.source.AppComponent;
import com.appsflyer.analytics.tracker.EventTracker;
import com.appsflyer.analytics.util.eventbus.EventBus;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerSimpleComponent implements SimpleComponent {
  /**
   * These three adapters are shared by every members injector built in initialize.
   */
  private Provider getEventBusProvider;

  private Provider getConfigControllerProvider;

  private Provider getEventTrackerProvider;

  /**
   * One injector per inject overload. The ShareView builder has no field here because it uses a
   * no-op injector.
   */
  private MembersInjector dashboardFilterDrawerViewMembersInjector;

  private MembersInjector dashboardDrawerPresenterMembersInjector;

  private MembersInjector accountDrawerPresenterMembersInjector;

  private MembersInjector dashboardOverviewViewMembersInjector;

  private MembersInjector kPIViewMembersInjector;

  private MembersInjector appsFilterDrawerViewMembersInjector;

  private MembersInjector datePickerLayoutMembersInjector;

  private MembersInjector groupByFilterViewMembersInjector;

  private MembersInjector chartFragmentMembersInjector;

  private DaggerSimpleComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The adapters are assigned first because every injector created below captures them when it
    // is built.
    this.getEventTrackerProvider =
        new com_appsflyer_analytics_data_source_AppComponent_getEventTracker(
            builder.appComponent);
    this.getEventBusProvider =
        new com_appsflyer_analytics_data_source_AppComponent_getEventBus(builder.appComponent);
    this.getConfigControllerProvider =
        new com_appsflyer_analytics_data_source_AppComponent_getConfigController(
            builder.appComponent);
    // The dashboard filter drawer is the only target that receives all three AppComponent
    // services, plus a string provider.
    this.dashboardFilterDrawerViewMembersInjector =
        DashboardFilterDrawerView_MembersInjector.create(
            StringProvider_Factory.create(),
            getEventTrackerProvider,
            getEventBusProvider,
            getConfigControllerProvider);
    this.dashboardDrawerPresenterMembersInjector =
        DashboardDrawerPresenter_MembersInjector.create(getEventTrackerProvider);
    this.accountDrawerPresenterMembersInjector =
        AccountDrawerPresenter_MembersInjector.create(getEventTrackerProvider);
    this.dashboardOverviewViewMembersInjector =
        DashboardOverviewView_MembersInjector.create(getEventTrackerProvider, getEventBusProvider);
    // KPIView takes nothing from AppComponent, only a number formatter and a string provider.
    this.kPIViewMembersInjector =
        KPIView_MembersInjector.create(
            NumberFormatter_Factory.create(), StringProvider_Factory.create());
    this.appsFilterDrawerViewMembersInjector =
        AppsFilterDrawerView_MembersInjector.create(getEventTrackerProvider);
    this.datePickerLayoutMembersInjector =
        DatePickerLayout_MembersInjector.create(getEventTrackerProvider, getEventBusProvider);
    this.groupByFilterViewMembersInjector =
        GroupByFilterView_MembersInjector.create(getEventBusProvider);
    this.chartFragmentMembersInjector =
        ChartFragment_MembersInjector.create(getEventBusProvider);
  }

  @Override
  public void inject(DashboardFilterDrawerView dashboardFilterDrawerView) {
    dashboardFilterDrawerViewMembersInjector.injectMembers(dashboardFilterDrawerView);
  }

  @Override
  public void inject(DashboardDrawerPresenter dashboardDrawerPresenter) {
    dashboardDrawerPresenterMembersInjector.injectMembers(dashboardDrawerPresenter);
  }

  @Override
  public void inject(AccountDrawerPresenter accountDrawerPresenter) {
    accountDrawerPresenterMembersInjector.injectMembers(accountDrawerPresenter);
  }

  @Override
  public void inject(DashboardOverviewView dashboardOverviewView) {
    dashboardOverviewViewMembersInjector.injectMembers(dashboardOverviewView);
  }

  @Override
  public void inject(KPIView kpiView) {
    kPIViewMembersInjector.injectMembers(kpiView);
  }

  @Override
  public void inject(ShareView.ContentModel.Builder builder) {
    // The no-op injector leaves the builder untouched, so this call has no effect on it.
    MembersInjectors.<ShareView.ContentModel.Builder>noOp().injectMembers(builder);
  }

  @Override
  public void inject(AppsFilterDrawerView appsFilterDrawerView) {
    appsFilterDrawerViewMembersInjector.injectMembers(appsFilterDrawerView);
  }

  @Override
  public void inject(DatePickerLayout datePickerLayout) {
    datePickerLayoutMembersInjector.injectMembers(datePickerLayout);
  }

  @Override
  public void inject(GroupByFilterView groupByFilterView) {
    groupByFilterViewMembersInjector.injectMembers(groupByFilterView);
  }

  @Override
  public void inject(ChartFragment chartFragment) {
    // ChartFragment receives only the event bus.
    chartFragmentMembersInjector.injectMembers(chartFragment);
  }

  /**
   * Unlike the dashboard builder, this one has no module to default, so AppComponent is its only
   * input.
   */
  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      if (appComponent == null) {
        throw new NullPointerException();
      } else {
        this.appComponent = appComponent;
        return this;
      }
    }

    /**
     * Throws IllegalStateException naming AppComponent's class when appComponent was never set.
     * Null cannot reach this point, because the setter throws NullPointerException for it.
     */
    public SimpleComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(
            AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSimpleComponent(this);
    }
  }

  /**
   * Calls AppComponent.getEventBus on each get and throws if it returns null. The two classes
   * below follow the same pattern for the tracker and the config controller.
   */
  private static class com_appsflyer_analytics_data_source_AppComponent_getEventBus implements
      Provider<EventBus> {
    private final AppComponent appComponent;

    com_appsflyer_analytics_data_source_AppComponent_getEventBus(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public EventBus get() {
      EventBus provided = appComponent.getEventBus();
      if (provided == null) {
        throw new NullPointerException(
            "Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Used by most of this component's injectors: the filter drawers, both drawer presenters, the
   * overview view and the date picker.
   */
  private static class com_appsflyer_analytics_data_source_AppComponent_getEventTracker implements
      Provider<EventTracker> {
    private final AppComponent appComponent;

    com_appsflyer_analytics_data_source_AppComponent_getEventTracker(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public EventTracker get() {
      EventTracker provided = appComponent.getEventTracker();
      if (provided == null) {
        throw new NullPointerException(
            "Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * The config controller is needed only by the dashboard filter drawer view.
   */
  private static class com_appsflyer_analytics_data_source_AppComponent_getConfigController
      implements
      Provider<ConfigController> {
    private final AppComponent appComponent;

    com_appsflyer_analytics_data_source_AppComponent_getConfigController(
        AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ConfigController get() {
      ConfigController provided = appComponent.getConfigController();
      if (provided == null) {
        throw new NullPointerException(
            "Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }
}
