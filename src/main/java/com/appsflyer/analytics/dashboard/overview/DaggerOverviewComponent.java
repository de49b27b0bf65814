/*
 * Implements OverviewComponent by holding one members injector per target type and routing every
 * inject call to the matching injector. Each injector is built once in initialize with its own
 * NumberFormatter factory. Instances come only through Builder.build() or create(), which do the
 * same thing, and the builder takes no settings.
 */
package com.appsflyer.analytics.dashboard.overview;

import com.appsflyer.analytics.dashboard.utils.NumberFormatter_Factory;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

public final class DaggerOverviewComponent implements OverviewComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static OverviewComponent create() {
    return new Builder().build();
  }

  private MembersInjector<ColorelessStackedBarDetails> colorelessStackedBarDetailsMembersInjector;

  private MembersInjector<Delta> deltaMembersInjector;

  private MembersInjector<LineChartDetails> lineChartDetailsMembersInjector;

  private MembersInjector<StackedBarDetails> stackedBarDetailsMembersInjector;

  /**
   * Runs from the private constructor, so all four injector fields are set before any inject
   * method can be called.
   */
  private void initialize(final Builder builder) {
    this.stackedBarDetailsMembersInjector = StackedBarDetails_MembersInjector.create(NumberFormatter_Factory.create());
    this.colorelessStackedBarDetailsMembersInjector = ColorelessStackedBarDetails_MembersInjector.create(NumberFormatter_Factory.create());
    this.lineChartDetailsMembersInjector = LineChartDetails_MembersInjector.create(NumberFormatter_Factory.create());
    this.deltaMembersInjector = Delta_MembersInjector.create(NumberFormatter_Factory.create());
  }

  @Override
  public void inject(DashboardOverviewPresenter presenter) {  
    // The presenter gets nothing injected; the no-op injector leaves it as it is.
    MembersInjectors.<DashboardOverviewPresenter>noOp().injectMembers(presenter);
  }

  private DaggerOverviewComponent(Builder builder) {  
    initialize(builder);
  }


  @Override
  public void inject(StackedBarDetails target) {  
    stackedBarDetailsMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ColorelessStackedBarDetails target) {  
    // ColorelessStackedBarDetails calls this from its instance initializer, on a component it
    // builds itself.
    colorelessStackedBarDetailsMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(LineChartDetails target) {  
    lineChartDetailsMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(Delta target) {  
    deltaMembersInjector.injectMembers(target);
  }

  public static final class Builder {
    private Builder() {  
    }

    public OverviewComponent build() {  
      return new DaggerOverviewComponent(this);
    }
  }
}
