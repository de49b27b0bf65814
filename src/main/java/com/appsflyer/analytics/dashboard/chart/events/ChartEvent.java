/*
 * Holds a chart's data points together with their labels, colors and KPI, plus a chart type worked
 * out once from that KPI in the constructor. The lists are stored by reference, not copied. One
 * shared empty instance with ServerTopic.NONE stands for "nothing to draw", and emptiness is
 * judged by the labels list alone.
 */
package com.appsflyer.analytics.dashboard.chart.events;

import com.appsflyer.analytics.dashboard.ChartType;
import com.appsflyer.analytics.data.model.metrics.ServerTopic;

import java.util.Collections;
import java.util.List;

public class ChartEvent<T> {
    /**
     * The same object comes back from every empty() call, and its lists are immutable empty lists.
     */
    private static final ChartEvent<?> emptyEvent =
            new ChartEvent<>(
                    Collections.emptyList(),
                    Collections.emptyList(),
                    Collections.emptyList(),
                    ServerTopic.NONE);

    private final List<T> data;
    private final List<String> labels;
    private final List<Integer> colors;
    private final ServerTopic kpi;
    private final ChartType chartType;


    public ChartEvent(List<T> data, List<String> labels, List<Integer> colors, ServerTopic kpi) {
        this.data = data;
        this.labels = labels;
        this.colors = colors;
        this.kpi = kpi;
        this.chartType = ChartType.getChartType(kpi);
    }


    public static ChartEvent<?> empty() {
        return emptyEvent;
    }

    public ChartType getChartType() {
        return chartType;
    }

    public List<Integer> getColors() {
        return colors;
    }

    public List<T> getData() {
        return data;
    }

    public ServerTopic getKpi() {
        return kpi;
    }

    public List<String> getLabels() {
        return labels;
    }

    public boolean isEmpty() {
        return labels.isEmpty();
    }
}
