/*
 * Fills the four @Inject fields of DashboardFilterDrawerView from Dagger providers. injectMembers
 * gets one value from each provider and assigns it straight to the package-private field, which
 * works because this class is in the same package. The static inject methods do the same for a
 * single field. A null view is rejected with NullPointerException before any provider is called.
 */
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
  private final Provider<ConfigController> configControllerProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<EventTracker> eventTrackerProvider;
  private final Provider<StringProvider> stringProvider;
  
  /**
   * The parameter order (stringProvider, eventTracker, eventBus, configController) differs from
   * the field order, and create uses the same order, so callers must pass providers in parameter
   * order.
   */
  public DashboardFilterDrawerView_MembersInjector(Provider<StringProvider> stringProvider, Provider<EventTracker> eventTrackerProvider, Provider<EventBus> eventBusProvider, Provider<ConfigController> configControllerProvider)
  {
    this.stringProvider = stringProvider;
    this.eventTrackerProvider = eventTrackerProvider;
    this.eventBusProvider = eventBusProvider;
    this.configControllerProvider = configControllerProvider;
  }
  
  public static MembersInjector<DashboardFilterDrawerView> create(Provider<StringProvider> stringProvider, Provider<EventTracker> eventTrackerProvider, Provider<EventBus> eventBusProvider, Provider<ConfigController> configControllerProvider)
  {
    return new DashboardFilterDrawerView_MembersInjector(stringProvider, eventTrackerProvider, eventBusProvider, configControllerProvider);
  }
  
  public static void injectConfigController(DashboardFilterDrawerView view, Provider<ConfigController> configControllerProvider)
  {
    view.configController = configControllerProvider.get();
  }
  
  public static void injectEventBus(DashboardFilterDrawerView view, Provider<EventBus> eventBusProvider)
  {
    view.eventBus = eventBusProvider.get();
  }
  
  public static void injectEventTracker(DashboardFilterDrawerView view, Provider<EventTracker> eventTrackerProvider)
  {
    view.eventTracker = eventTrackerProvider.get();
  }
  
  public static void injectStringProvider(DashboardFilterDrawerView view, Provider<StringProvider> stringProvider)
  {
    view.stringProvider = stringProvider.get();
  }
  
  /**
   * get() is called on each provider for every injection, so whether views share instances depends
   * on how the providers are scoped.
   */
  @Override
  public void injectMembers(DashboardFilterDrawerView view)
  {
    if (view == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    view.stringProvider = stringProvider.get();
    view.eventTracker = eventTrackerProvider.get();
    view.eventBus = eventBusProvider.get();
    view.configController = configControllerProvider.get();
  }
}
