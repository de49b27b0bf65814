/*
 * A Dagger Factory for AccountDelegate. It holds one Provider for each constructor argument and
 * asks every provider again on each get(), so each delegate is built from whatever instances the
 * providers hand out at that moment. create wraps four providers in a new factory.
 * newAccountDelegate builds a delegate straight from ready instances, with no providers involved.
 */
package com.appsflyer.analytics.account;

import com.appsflyer.analytics.data.source.AppsRepository;
import com.appsflyer.analytics.data.source.TotangoModel;
import com.appsflyer.analytics.tracker.EventTracker;
import com.appsflyer.analytics.util.schedulers.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountDelegate_Factory implements Factory<AccountDelegate> {
  private final Provider<AppsRepository> appsRepositoryProvider;

  private final Provider<TotangoModel> totangoModelProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<EventTracker> eventTrackerProvider;

  public AccountDelegate_Factory(
      Provider<AppsRepository> appsRepositoryProvider,
      Provider<TotangoModel> totangoModelProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<EventTracker> eventTrackerProvider) {
    this.appsRepositoryProvider = appsRepositoryProvider;
    this.totangoModelProvider = totangoModelProvider;
    this.schedulerProvider = schedulerProvider;
    this.eventTrackerProvider = eventTrackerProvider;
  }

  @Override
  public AccountDelegate get() {
    // The provider values are passed in the constructor's parameter order: repository, Totango
    // model, scheduler provider, event tracker.
    return new AccountDelegate(
        appsRepositoryProvider.get(),
        totangoModelProvider.get(),
        schedulerProvider.get(),
        eventTrackerProvider.get());
  }

  /**
   * A new factory is made on every call, unlike the argument-free factories, which return one
   * shared instance.
   */
  public static Factory<AccountDelegate> create(
      Provider<AppsRepository> appsRepositoryProvider,
      Provider<TotangoModel> totangoModelProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<EventTracker> eventTrackerProvider) {
    return new AccountDelegate_Factory(
        appsRepositoryProvider, totangoModelProvider, schedulerProvider, eventTrackerProvider);
  }

  /**
   * Proxies {@link AccountDelegate#AccountDelegate(AppsRepository, TotangoModel, SchedulerProvider,
   * EventTracker)}.
   */
  public static AccountDelegate newAccountDelegate(
      AppsRepository appsRepository,
      TotangoModel totangoModel,
      SchedulerProvider schedulerProvider,
      EventTracker eventTracker) {
    return new AccountDelegate(appsRepository, totangoModel, schedulerProvider, eventTracker);
  }
}
