/*
 * Picks a chart delegate for a server topic by way of its ChartType and inflates it into the given
 * stub. LINE gets a line delegate, and BAR or any other type gets a bar delegate.
 */
package com.appsflyer.analytics.dashboard.chart;

import android.view.ViewStub;

import com.appsflyer.analytics.dashboard.ChartType;
import com.appsflyer.analytics.data.model.metrics.ServerTopic;

final class ChartDelegateFactory {

    private ChartDelegateFactory() {
    }

    static ChartDelegate<?> getChartDelegate(ServerTopic serverTopic, ViewStub stub) {
        switch (ChartType.getChartType(serverTopic)) {
            case LINE:
                return LineChartDelegate.getInstance(stub);
            case BAR:
            default:
                return BarChartDelegate.getInstance(stub);
        }
    }
}
