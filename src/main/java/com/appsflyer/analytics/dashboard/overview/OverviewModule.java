/*
 * Binds RgbColorsProvider under two qualifiers: DashboardMC resolves to MsColorsProvider and
 * AccountMC to AccountColorProvider, each kept once per ActivityScope component.
 */
package com.appsflyer.analytics.dashboard.overview;

import com.appsflyer.analytics.account.AccountMC;
import com.appsflyer.analytics.dashboard.metric_converter.DashboardMC;
import com.appsflyer.analytics.util.ActivityScope;

import dagger.Binds;

@dagger.Module
public abstract class OverviewModule {
  @DashboardMC
  @ActivityScope
  @Binds
  public abstract RgbColorsProvider provideMsColors(MsColorsProvider provider);

  @AccountMC
  @ActivityScope
  @Binds
  public abstract RgbColorsProvider provideAccountColors(AccountColorProvider provider);
}
