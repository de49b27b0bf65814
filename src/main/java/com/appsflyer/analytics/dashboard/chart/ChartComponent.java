/*
 * Dagger component under ChartScope that injects fields into chart views and delegates.
 */
package com.appsflyer.analytics.dashboard.chart;

import dagger.Component;

@ChartScope
@Component
interface ChartComponent {
    void inject(ChartView chartView);

    void inject(LineChartDelegate delegate);

    void inject(BarChartDelegate delegate);
}
