/*
 * Implements ChartComponent with one members injector per injectable type: BarChartDelegate,
 * LineChartDelegate and ChartView. Each injector is wired to the NumberFormatter factory, and
 * ChartView's also to the StringProvider factory. Callers get a component through
 * builder().build() or create(), and each inject method forwards to the matching injector.
 * ChartView and LineChartDelegate each build their own component in their constructors.
 */
package com.appsflyer.analytics.dashboard.chart;

import com.appsflyer.analytics.dashboard.utils.NumberFormatter_Factory;
import com.appsflyer.analytics.dashboard.utils.StringProvider_Factory;

import dagger.MembersInjector;

public final class DaggerChartComponent implements ChartComponent {
  private MembersInjector<BarChartDelegate> barChartDelegateMembersInjector;

  private MembersInjector<LineChartDelegate> lineChartDelegateMembersInjector;

  private MembersInjector<ChartView> chartViewMembersInjector;

  private DaggerChartComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static ChartComponent create() {
    return new Builder().build();
  }

  /**
   * All injectors are created here once, so repeated inject calls on the same component reuse
   * them.
   */
  private void initialize(final Builder builder) {

    this.barChartDelegateMembersInjector =
        BarChartDelegate_MembersInjector.create(NumberFormatter_Factory.create());

    this.lineChartDelegateMembersInjector =
        LineChartDelegate_MembersInjector.create(NumberFormatter_Factory.create());

    this.chartViewMembersInjector =
        ChartView_MembersInjector.create(
            NumberFormatter_Factory.create(), StringProvider_Factory.create());
  }

  @Override
  public void inject(BarChartDelegate barChartDelegate) {
    barChartDelegateMembersInjector.injectMembers(barChartDelegate);
  }

  @Override
  public void inject(LineChartDelegate delegate) {
    lineChartDelegateMembersInjector.injectMembers(delegate);
  }

  @Override
  public void inject(ChartView chartView) {
    chartViewMembersInjector.injectMembers(chartView);
  }

  /**
   * The private constructor makes builder() the only way to get a Builder, and build takes no
   * settings.
   */
  public static final class Builder {
    private Builder() {}

    public ChartComponent build() {
      return new DaggerChartComponent(this);
    }
  }
}
