/*
 * Drives a bar chart that is inflated from a ViewStub and fed stacked bar data. getInstance sets
 * the bar layout and inflates it, and the constructor injects the number formatter, reads the
 * highlight colour and finds the chart view. handleEvent turns an event's entries, labels and
 * colours into a single BarDataSet and redraws the chart, while tuneChart sets highlighting and
 * left-axis rules. The axis, count and highlight queries read whatever data handleEvent last set,
 * so they need it to have run first, and destroy nulls the chart, so no other method may be called
 * after it.
 */
package com.appsflyer.analytics.dashboard.chart;

import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewStub;

import com.appsflyer.analytics.R;
import com.appsflyer.analytics.dashboard.ChartType;
import com.appsflyer.analytics.dashboard.chart.events.ChartEvent;
import com.appsflyer.analytics.dashboard.utils.NumberFormatter;
import com.appsflyer.analytics.util.chart.AppsFlyerBarChart;
import com.appsflyer.analytics.util.chart.BarChartHighlighter;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

class BarChartDelegate implements ChartDelegate<BarEntry> {
    /**
     * Built once for each delegate and used only by the constructor to fill numberFormatter.
     */
    private ChartComponent chartComponent = DaggerChartComponent.builder().build();
    private int highlightColor;
    private AppsFlyerBarChart barChart;
    /**
     * Rebuilt on each handleEvent together with currentColors, as parallel arrays indexed by stack
     * position.
     */
    private String[] currentStackLabels;
    private int[] currentColors;
    @Inject
    NumberFormatter numberFormatter;

    private BarChartDelegate(View parent) {
        chartComponent.inject(this);
        highlightColor = ContextCompat.getColor(parent.getContext(), R.color.chart_bar_highlight);
        barChart = parent.findViewById(R.id.bar_chart);
    }

    /**
     * The layout must be set before inflate, and a ViewStub inflates only once, so each stub
     * yields one delegate.
     */
    static ChartDelegate getInstance(ViewStub stub) {
        stub.setLayoutResource(R.layout.dashboard_chart_bar);
        return new BarChartDelegate(stub.inflate());
    }

    @Override
    public void destroy() {
        chartComponent = null;
        barChart = null;
    }

    @Override
    public Bitmap getChartBitmap() {
        return barChart.getChartBitmap();
    }

    @Override
    public ChartType getChartType() {
        return ChartType.BAR;
    }

    @Override
    public BarLineChartBase<?> getChartView() {
        return barChart;
    }

    @Override
    public Highlight[] getHighlights(float xAxis, Highlight highlight) {
        int xCount = getXCount();
        ArrayList<Highlight> highlights = new ArrayList<>(xCount);
        int dataSetIndex = highlight.getDataSetIndex();
        BarData data = barChart.getData();
        IBarDataSet barDataSet = data.getDataSetByIndex(dataSetIndex);
        for (int i = 0; i < xCount; i++) {
            BarEntry entry = barDataSet.getEntryForIndex(i);
            float entryX = entry.getX();
            if (Float.compare(entryX, xAxis) != 0) {
                highlights.add(new Highlight(entryX, entry.getY(), dataSetIndex));
            }
        }
        return highlights.toArray(new Highlight[highlights.size()]);
    }

    @Override
    public int getXCount() {
        // The total number of entries across all data sets, which is the size of the single set
        // handleEvent builds.
        return barChart.getData().getEntryCount();
    }

    @Override
    public long getXMax() {
        // The cast drops any fractional part of the x value.
        return (long) barChart.getData().getXMax();
    }

    @Override
    public long getXMin() {
        return (long) barChart.getData().getXMin();
    }

    @Override
    public void handleEvent(ChartEvent<BarEntry> event) {
        List<BarEntry> entries = event.getData();
        List<String> labels = event.getLabels();
        currentStackLabels = new String[labels.size()];
        currentColors = new int[labels.size()];
        int labelsSize = labels.size();
        List<Integer> colors = event.getColors();
        for (int i = 0; i < labelsSize; i++) {
            currentStackLabels[i] = labels.get(i);
            currentColors[i] = colors.get(i);
        }
        List<IBarDataSet> dataSets = new ArrayList<>();
        // The set is named after the stack label only when there is exactly one label, and
        // otherwise gets an empty name.
        BarDataSet set = new BarDataSet(entries, currentStackLabels.length == 1 ? currentStackLabels[0] : "");
        set.setColors(currentColors);
        set.setHighLightColor(highlightColor);
        // An alpha of 191 out of 255 is about 75% opacity.
        set.setHighLightAlpha(191);
        set.setStackLabels(currentStackLabels);
        dataSets.add(set);
        BarData data = new BarData(dataSets);
        // Resets zoom and drag before the new data goes in, so an earlier zoom does not carry
        // over.
        barChart.fitScreen();
        data.setBarWidth(0.7f);
        barChart.setData(data);
        barChart.animateY(1000);
        // Keeps at least seven x units visible, or all of them when there are fewer, so 4 entries
        // give a minimum range of 4.
        barChart.setVisibleXRangeMinimum(Math.min(7, entries.size()));
        // Caps the left axis at this set's largest y value; tuneChart fixes the minimum at 0.
        barChart.getAxisLeft().setAxisMaximum(set.getYMax());
        // Passes 12 for ten or fewer bars and 5 for more.
        barChart.setRadius(getXCount() <= 10 ? 12 : 5);
        barChart.invalidate();
    }

    @Override
    public void tuneChart() {
        barChart.setExtraRightOffset(25f);
        barChart.setHighlightFullBarEnabled(true);
        barChart.setMaxHighlightDistance(5f);
        barChart.setHighlighter(new BarChartHighlighter(barChart));
        barChart.getAxisLeft().setAxisMinimum(0f);
        // The lambda reads numberFormatter only when labels are drawn, and the constructor has
        // already injected it by then.
        barChart.getAxisLeft().setValueFormatter((value, axis) -> numberFormatter.toBigValueStr(value));
    }

    @Override
    public boolean validX(float xAxis) {
        return true;
    }
}
