/*
 * Pie chart screen that reacts to events by their runtime class. Slice data redraws the chart, the
 * empty marker shows the empty state, a progress event dims the chart and a label event sets the
 * title. setupChart configures the PieChart and must run before any drawing event arrives, because
 * pieChart stays null until then.
 */
package com.appsflyer.analytics.dashboard.chart.pie;

import android.graphics.Color;
import android.view.View;

import com.appsflyer.analytics.R;
import com.appsflyer.analytics.dashboard.chart.ChartFragment;
import com.appsflyer.analytics.dashboard.chart.ShowProgressEvent;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public class PieChartFragment extends ChartFragment {

    private PieChart pieChart;
    /**
     * Colors of the last drawn data, rebuilt on every update.
     */
    private int[]    currentColors;

    @Override
    protected Chart getChart() {
        return pieChart;
    }

    @Override
    public void handleEvent(Object event) {
        // Each drawing branch clears the dim first, so a chart dimmed by an earlier progress event
        // is shown at full strength.
        if (event instanceof PieChartEvent) {
            clearDim();
            final PieChartEvent pieChartEvent = (PieChartEvent) event;
            updatePieChart(pieChartEvent.getEntries(), pieChartEvent.getColors());
        } else if (event instanceof EmptyPieChartEvent) {
            clearDim();
            showEmptyChart(pieChart, share);
        } else if (event instanceof ShowProgressEvent) {
            // Only dims; the current slices stay in place until the next data or empty event.
            applyDim(0.1f);
        } else if (event instanceof PieChartLabelEvent) {
            setTitle(((PieChartLabelEvent)event).getLabel());
        }
    }

    @Override
    protected void setupChart(View root) {
        pieChart = root.findViewById(R.id.pie_chart);
        pieChart.getDescription().setEnabled(false);
        pieChart.setRotationEnabled(false);
        pieChart.setEntryLabelTextSize(12f);
        pieChart.setEntryLabelColor(Color.BLACK);
        pieChart.setDrawHoleEnabled(false);
        pieChart.setDrawCenterText(false);
        pieChart.setDrawEntryLabels(false);
        // With percent values on, slices show shares of the total. Entries 30 and 10 display as
        // 75% and 25% through the PercentFormatter set in updatePieChart.
        pieChart.setUsePercentValues(true);
        pieChart.getLegend().setEnabled(false);
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    public void updatePieChart(final List<PieEntry> entries, final List<Integer> colors) {
        final PieDataSet pieDataSet = new PieDataSet(entries, "");
        pieDataSet.setSliceSpace(2);
        // PieDataSet takes an int array, so the Integer list is unboxed into one; a null color in
        // the list would throw here.
        currentColors = new int[colors.size()];
        for (int i = 0, size = colors.size(); i < size; i++) {
            currentColors[i] = colors.get(i);
        }
        pieDataSet.setColors(currentColors);
        final PieData pieData = new PieData(pieDataSet);
        pieData.setValueTextSize(14f);
        pieData.setValueTextColor(Color.WHITE);
        pieData.setValueFormatter(new PercentFormatter());
        // Clears any highlight left from the previous data before the new data is set.
        pieChart.highlightValue(null);
        pieChart.setData(pieData);
        pieChart.animateY(1000);
        pieChart.invalidate();
        // Makes the inherited share view visible once data has been drawn.
        share.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getChartLayoutResource() {
        return R.layout.dashboard_chart_pie;
    }
}
