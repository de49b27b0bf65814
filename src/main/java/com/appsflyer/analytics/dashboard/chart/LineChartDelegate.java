/*
 * Draws a two-series line chart for ChartView. getInstance inflates the line layout into the stub
 * and wraps the chart it contains. tuneChart adds a round marker. handleEvent styles and installs
 * the series and sets the visible range, scroll position and y-axis floor. The getters read the
 * installed data for ChartView's selection and label logic. destroy drops the chart, and the
 * methods that use the chart must not be called after it.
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
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerImage;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.FSize;

import java.util.List;

import javax.inject.Inject;

class LineChartDelegate implements ChartDelegate<LineDataSet> {
    @Inject
    NumberFormatter numberFormatter;
    /**
     * Found in the inflated stub layout; null after destroy.
     */
    private LineChart lineChart;
    private ChartComponent chartComponent;
    /**
     * Read once from resources at construction and used for the first series' highlight line.
     */
    private int highlightColor;


    /**
     * Private, so instances come only from getInstance, which supplies the inflated layout.
     */
    private LineChartDelegate(View view) {
        chartComponent = DaggerChartComponent.builder().build();
        chartComponent.inject(this);
        highlightColor = ContextCompat.getColor(view.getContext(),R.color.chart_line_highlight);
        lineChart = view.findViewById(R.id.line_chart);
    }

    static ChartDelegate getInstance(ViewStub stub) {
        stub.setLayoutResource(R.layout.dashboard_chart_line);
        return new LineChartDelegate(stub.inflate());
    }

    @Override
    public void destroy() {
        chartComponent = null;
        lineChart = null;
    }

    @Override
    public Bitmap getChartBitmap() {
        return lineChart.getChartBitmap();
    }

    @Override
    public ChartType getChartType() {
        return ChartType.LINE;
    }

    @Override
    public BarLineChartBase<?> getChartView() {
        return lineChart;
    }

    @Override
    public Highlight[] getHighlights(float x, Highlight highlight) {
        // A line chart highlights only the tapped entry, so x is not used.
        return new Highlight[]{highlight};
    }

    @Override
    public int getXCount() {
        // Counts the entries of the second data set, the one handleEvent installs as previousWeek.
        return lineChart.getData().getDataSetByIndex(1).getEntryCount();
    }

    @Override
    public long getXMax() {
        return (long) lineChart.getData().getDataSetByIndex(0).getXMax();
    }

    @Override
    public long getXMin() {
        return (long) lineChart.getData().getDataSetByIndex(0).getXMin();
    }

    /**
     * Expects at least two sets. Set 0 is drawn with circles and a dashed vertical highlight; set
     * 1 is drawn as a plain line with no highlight indicators.
     */
    @Override
    public void handleEvent(ChartEvent<LineDataSet> event) {
        List<LineDataSet> sets = event.getData();
        LineDataSet data = sets.get(0);
        data.setHighlightLineWidth(1f);
        data.enableDashedHighlightLine(16, 8, 0);
        data.setHighLightColor(highlightColor);
        data.setDrawHorizontalHighlightIndicator(false);

        // Circles take the line's own colour, so the points match their series.
        data.setCircleColor(data.getColor());
        data.setCircleRadius(3f);
        data.setLineWidth(2f);


        LineDataSet previousWeek = sets.get(1);
        previousWeek.setDrawHighlightIndicators(false);
        previousWeek.setLineWidth(2f);
        previousWeek.setDrawCircles(false);

        LineData newData = new LineData(data, previousWeek);
        // Resets any zoom left from earlier data before the new data and ranges are applied.
        lineChart.fitScreen();
        lineChart.setData(newData);

        int entryCount = data.getEntryCount();
        // Allows zooming in to no fewer than seven x units, or to all entries when there are
        // fewer. Example: 30 entries allow a view of 7 to 30 units, and 4 entries fix the view at
        // 4.
        lineChart.setVisibleXRangeMinimum(Math.min(7, entryCount));
        lineChart.setVisibleXRangeMaximum(entryCount);
        // Scrolls so the left edge sits half a unit past the second series' first x.
        lineChart.moveViewToX(previousWeek.getXMin() + 0.5f);
        // Puts the y floor a fifth of the y span below the minimum, clamped at zero. Example: y
        // from 100 to 200 gives 80; y from 10 to 100 gives -8, which becomes 0.
        lineChart.getAxisLeft().setAxisMinimum(Math.max(0, lineChart.getYMin() - (lineChart.getYMax() - lineChart.getYMin()) / 5));
        // Redraws with the new data and ranges.
        lineChart.invalidate();
    }

    @Override
    public void tuneChart() {
        // Taps farther than 40 dp from any point select nothing.
        lineChart.setMaxHighlightDistance(40f);
        MarkerImage mv = new MarkerImage(lineChart.getContext(), R.drawable.circle_percent_marker);
        int size = lineChart.getResources().getDimensionPixelSize(R.dimen.circle_marker);
        mv.setSize(new FSize(size, size));
        // Negative half-size offsets centre the marker on the point. Example: a size of 24 px
        // gives offsets of -12 and -12.
        mv.setOffset(-size / 2, -size / 2);
        lineChart.setMarker(mv);
    }

    @Override
    public boolean validX(float x) {
        // The bounds are strict, so an x equal to the chart's minimum or maximum counts as invalid
        // and gets no label and no selection.
        return lineChart.getXChartMin() < x && lineChart.getXChartMax() > x;
    }
}
