/*
 * Activity-scoped Dagger component, built from OverviewModule, that injects fields into the
 * overview presenter, the chart detail classes and Delta. Scoped bindings are shared only within
 * one built component.
 */
package com.appsflyer.analytics.dashboard.overview;

import com.appsflyer.analytics.util.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = OverviewModule.class)
interface OverviewComponent {
  void inject(DashboardOverviewPresenter presenter);

  void inject(LineChartDetails lineChartDetails);

  void inject(StackedBarDetails stackedBarDetails);

  void inject(ColorelessStackedBarDetails colorelessStackedBarDetails);

  void inject(Delta delta);
}
