package com.appsflyer.analytics.dashboard.filter;

import com.appsflyer.analytics.apps.ConfigController;
import com.appsflyer.analytics.dashboard.utils.StringProvider;
import com.appsflyer.analytics.tracker.EventTracker;
import com.appsflyer.analytics.util.eventbus.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DashboardFilterDrawerView_MembersInjector
  implements MembersInjector<DashboardFilterDrawerView>
{
  private final Provider<com.appsflyer.analytics.apps.ConfigController> configControllerProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<EventTracker> eventTrackerProvider;
  private final Provider<StringProvider> stringProvider;
  
  public DashboardFilterDrawerView_MembersInjector(Provider<StringProvider> stringProvider, Provider<EventTracker> eventTrackerProvider, Provider<EventBus> eventBusProvider, Provider<com.appsflyer.analytics.apps.ConfigController> configControllerProvider)
  {
    this.stringProvider = stringProvider;
    this.eventTrackerProvider = eventTrackerProvider;
    this.eventBusProvider = eventBusProvider;
    this.configControllerProvider = configControllerProvider;
  }
  
  /**
   * Arguments come in the order stringProvider, eventTracker, eventBus, configController, matching
   * the constructor.
   */
  public static MembersInjector<DashboardFilterDrawerView> create(Provider<StringProvider> provider, Provider<EventTracker> provider1, Provider<EventBus> provider2, Provider<com.appsflyer.analytics.apps.ConfigController> provider3)
  {
    return new DashboardFilterDrawerView_MembersInjector(provider, provider1, provider2, provider3);
  }
  
  public static void injectConfigController(DashboardFilterDrawerView view, Provider<com.appsflyer.analytics.apps.ConfigController> provider)
  {
    view.configController = provider.get();
  }
  
  public static void injectEventBus(DashboardFilterDrawerView view, Provider<EventBus> provider)
  {
    view.eventBus = provider.get();
  }
  
  public static void injectEventTracker(DashboardFilterDrawerView view, Provider<EventTracker> provider)
  {
    view.eventTracker = provider.get();
  }
  
  public static void injectStringProvider(DashboardFilterDrawerView view, Provider<StringProvider> provider)
  {
    view.stringProvider = provider.get();
  }
  
  @Override
  public void injectMembers(DashboardFilterDrawerView view)
  {
    // A null view fails here with a clear message instead of failing on the first field write.
    if (view == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every injection asks each provider again. Whether the instances are shared depends on the
    // provider.
    view.stringProvider = stringProvider.get();
    view.eventTracker = eventTrackerProvider.get();
    view.eventBus = eventBusProvider.get();
    view.configController = configControllerProvider.get();
  }
}
