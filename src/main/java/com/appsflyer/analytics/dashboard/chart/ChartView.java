/*
 * Shows one metric's chart in a card. The four-argument constructor injects helpers, inflates the
 * layout, gets a chart delegate for the metric, styles the chart and subscribes to the event bus.
 * Events then drive the view: ChartEvent hides the spinner, sets the title and passes data to the
 * delegate; ShowProgressEvent clears the chart and shows the spinner; ShowShareEvent toggles the
 * share button when its topic matches. Taps go through the selection listener set in setupChart,
 * which narrows the x labels to the chosen point and reports it. Detaching disposes the
 * subscription and the delegate.
 */
package com.appsflyer.analytics.dashboard.chart;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.appsflyer.analytics.R;
import com.appsflyer.analytics.dashboard.ChartType;
import com.appsflyer.analytics.dashboard.ShareView;
import com.appsflyer.analytics.dashboard.chart.events.ChartEvent;
import com.appsflyer.analytics.dashboard.utils.NumberFormatter;
import com.appsflyer.analytics.dashboard.utils.StringProvider;
import com.appsflyer.analytics.data.model.metrics.ServerTopic;
import com.appsflyer.analytics.tracker.EventTracker;
import com.appsflyer.analytics.util.eventbus.EventBus;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;

import timber.log.Timber;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class ChartView extends FrameLayout implements ShareView.ContentModel.ShareMutator {
    /**
     * Default number of x labels, restored whenever no point is selected.
     */
    int LABEL_COUNT = 6;
    /**
     * Marker for "no selected x". Because it is negative it fails the selectedDate > 0 test in the
     * label formatter, so every valid x gets a date label.
     */
    int NO_SELECTED_DATE = -1;
    @Inject
    NumberFormatter numberFormatter;
    @Inject
    StringProvider stringProvider;
    /**
     * Tracks whether a point is selected, so onNothingSelected reports a deselection once after a
     * selection instead of on every empty tap.
     */
    boolean nothingSelected = true;
    /**
     * No-op default, so the selection callbacks can be called before a caller sets a listener.
     */
    OnChartSelectedListener onChartSelectedListener = new BasicOnChartSelectedListener();
    EventTracker eventTracker;
    EventBus eventBus;
    ChartDelegate chartDelegate;
    /**
     * Starts as the unset topic and is replaced by each ChartEvent's metric. ShowShareEvent
     * matching compares against this value.
     */
    private ServerTopic kpi = ServerTopic.unset();
    private View share;
    private View spinKitView;
    private TextView title;
    private OnChartSharedListener onChartSharedListener = new BasicOnChartSharedListener();
    private Disposable disposable;
    private ChartComponent chartComponent;

    public ChartView(Context context) {
        super(context);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor sets up the views, the delegate and the subscription; the other two
     * set up none of them. Injection must come before any callback uses numberFormatter or
     * stringProvider, and the layout must be inflated before the findViewById calls.
     */
    public ChartView(Context context, ServerTopic kpi, EventTracker eventTracker, EventBus eventBus) {
        super(context);
        chartComponent = DaggerChartComponent.builder().build();
        chartComponent.inject(this);
        this.eventTracker = eventTracker;
        this.eventBus = eventBus;
        FrameLayout.inflate(context, R.layout.dashboard_chart, this);
        this.kpi = kpi;
        share = findViewById(R.id.share);
        spinKitView = findViewById(R.id.spin_kit);
        title = findViewById(R.id.title);
        // The delegate inflates the chart stub, so setupChart and tuneChart can only run after
        // this line.
        chartDelegate = ChartDelegateFactory.getChartDelegate(kpi, findViewById(R.id.chart_stub));
        setupChart(chartDelegate.getChartView());
        chartDelegate.tuneChart();
        share.setOnClickListener((v) -> onChartShare());
        // Subscribing last means events arrive only after the views and the delegate exist.
        // Subscription errors are logged and not rethrown.
        disposable = eventBus.toObservable().subscribe(this::handleEvent, error -> Timber.e(error, "Error during event subscription"));
    }

    /**
     * Builds share content with the formatter and string provider, lets this view add the chart
     * bitmap through mutateShare, then hands it to the listener, which does nothing by default.
     */
    private void onChartShare() {
        ShareView.ContentModel.Builder builder = new ShareView.ContentModel.Builder()
                .setNumberFormatter(numberFormatter)
                .setStringProvider(stringProvider);
        mutateShare(builder);
        onChartSharedListener.onChartShared(builder);
    }

    public ServerTopic getKpi() {
        return kpi;
    }

    /**
     * Events of any other type are ignored, and each branch returns after handling its own type.
     */
    public void handleEvent(Object e) {
        if (e instanceof ChartEvent) {
            spinKitView.setVisibility(GONE);
            ChartEvent event = (ChartEvent) e;
            // The event's metric replaces the current one, so the title and later ShowShareEvent
            // matching follow the last data received.
            kpi = event.getKpi();
            title.setText(getContext().getString(stringProvider.getLabelFor(kpi)));
            // A mismatch is only logged. Data is still passed on only when the event's chart type
            // equals the delegate's.
            if (ChartType.getChartType(kpi) != chartDelegate.getChartType())
                Timber.d("Chart type inconsistent with the kpi " + kpi + " vs " + chartDelegate.getChartType());
            BarLineChartBase chart = chartDelegate.getChartView();
            // Clears any highlight left from earlier data before the new data is handled.
            chart.highlightValue(null);
            // An empty event keeps the chart's existing data; only the spinner, title and
            // highlight change.
            if (!event.isEmpty()) {
                if (event.getChartType() == chartDelegate.getChartType())
                    chartDelegate.handleEvent(event);
                // Resets the labels to the default count with no selected date, because the
                // highlight was just cleared.
                setLabelCount(chart);
            }
            return;
        }

        if (e instanceof ShowProgressEvent) {
            BarLineChartBase chart = chartDelegate.getChartView();
            // Null data empties the chart while loading. Share stays hidden until a ShowShareEvent
            // shows it again.
            chart.setData(null);
            chart.invalidate();
            spinKitView.setVisibility(VISIBLE);
            showShare(false);
            return;
        }

        if (e instanceof ShowShareEvent) {
            ShowShareEvent event = (ShowShareEvent) e;
            // Compared by identity, so only the view whose current metric is this same topic
            // reacts.
            if (event.getShareTopic() == kpi) {
                showShare(event.isShareShow());
            }
            return;
        }
    }

    @Override
    public void mutateShare(ShareView.ContentModel.Builder builder) {
        builder.setChart(chartDelegate.getChartBitmap());
    }

    @Override
    protected void onDetachedFromWindow() {
        // Subscribing happens only in the constructor, so a view reattached after this receives no
        // more events. The one- and two-argument constructors leave both null.
        chartComponent = null;
        if (disposable != null)
            disposable.dispose();
        if (chartDelegate != null)
            chartDelegate.destroy();
        kpi = ServerTopic.unset();
        super.onDetachedFromWindow();
    }

    /**
     * Restores the default: six labels and no selected date.
     */
    void setLabelCount(BarLineChartBase<?> chart) {
        setLabelCount(chart, LABEL_COUNT, NO_SELECTED_DATE);
    }

    /**
     * Installs a formatter that blanks any x outside the delegate's valid range and, when
     * selectedDate is positive, every x other than selectedDate. Because && binds tighter than ||,
     * the validity test applies in both cases. Example with selectedDate 5: a valid 5.0 gets its
     * date string and 6.0 gets "". With selectedDate -1, every valid x gets its date string.
     */
    void setLabelCount(BarLineChartBase<?> chart, int count, long selectedDate) {
        chart.getXAxis().setLabelCount(count);
        chart.getXAxis().setValueFormatter((value, axis) ->
                selectedDate > 0 && (long) value != selectedDate || !chartDelegate.validX(value) ?
                        "" :
                        numberFormatter.toDateStr((long) value)
        );
    }

    public void setOnChartSelectedListener(OnChartSelectedListener onChartSelectedListener) {
        this.onChartSelectedListener = onChartSelectedListener;
    }

    public void setOnChartSharedListener(OnChartSharedListener onChartSharedListener) {
        this.onChartSharedListener = onChartSharedListener;
    }

    /**
     * Configures the chart's look and its selection handling once per chart. A valid tapped x gets
     * the delegate's highlights, the delegate's x count of labels with only that x labelled, and a
     * report to the listener. An invalid x is treated as a deselection.
     */
    public void setupChart(final BarLineChartBase<?> viewChart) {
        viewChart.setNoDataText(null);
        viewChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, Highlight h) {
                float x = e.getX();
                if (chartDelegate.validX(x)) {
                    viewChart.highlightValues(chartDelegate.getHighlights(x, h));
                    nothingSelected = false;
                    // x is truncated to an int, so only the axis value whose whole part equals the
                    // tapped x keeps its label.
                    setLabelCount(viewChart, chartDelegate.getXCount(), (int) x);
                    onChartSelectedListener.onChartSelected(x);
                } else
                    onNothingSelected();
            }

            @Override
            public void onNothingSelected() {
                // Only a change from selected to unselected restores the default labels and
                // notifies the listener.
                if (!nothingSelected) {
                    setLabelCount(viewChart);
                    onChartSelectedListener.onChartDeselected();
                }
                nothingSelected = true;
            }
        });
        viewChart.getDescription().setEnabled(false);
        viewChart.getLegend().setEnabled(false);
        // A limit of zero keeps value text off the data points.
        viewChart.setMaxVisibleValueCount(0);
        viewChart.setDrawGridBackground(false);
        viewChart.setScaleXEnabled(true);
        // Only horizontal pinch zoom is allowed, and double-tap zoom is turned off.
        viewChart.setScaleYEnabled(false);
        viewChart.setDoubleTapToZoomEnabled(false);

        int textColor = ContextCompat.getColor(getContext(), R.color.chart_text_color);
        int gridColor = ContextCompat.getColor(getContext(), R.color.chart_grid);
        XAxis xAxis = viewChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f); // minimum axis-step (interval) is 1
        xAxis.setTextSize(10f);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(textColor);
        xAxis.setTypeface(Typeface.SANS_SERIF);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineWidth(Utils.convertPixelsToDp(1f));
        xAxis.setAxisLineColor(gridColor);

        YAxis left = viewChart.getAxisLeft();
        // Only the left axis shows values. It draws the grid lines, while the x axis draws none.
        viewChart.getAxisRight().setEnabled(false);
        left.setDrawGridLines(true);
        left.setGridLineWidth(Utils.convertPixelsToDp(1f));
        left.setGridColor(gridColor);
        left.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        left.setDrawTopYLabelEntry(true);
        left.setGranularityEnabled(true);
        left.setTextSize(10f);
        left.setDrawAxisLine(false);
        left.setTextColor(textColor);
        left.setXOffset(8f);
    }

    /**
     * Hiding uses INVISIBLE rather than GONE, so the button keeps its space and the layout does
     * not shift.
     */
    public void showShare(boolean mode) {
        if (mode)
            share.setVisibility(VISIBLE);
        else
            share.setVisibility(INVISIBLE);
    }

    /**
     * Receives the x value of a selected point, and a call when that selection is cleared.
     */
    public interface OnChartSelectedListener {
        void onChartDeselected();

        void onChartSelected(float date);
    }

    public interface OnChartSharedListener {
        void onChartShared(ShareView.ContentModel.Builder chartContent);
    }

    /**
     * No-op default, replaced through setOnChartSharedListener.
     */
    public static class BasicOnChartSharedListener implements OnChartSharedListener {

        @Override
        public void onChartShared(ShareView.ContentModel.Builder chartContent) {

        }
    }

    public static class BasicOnChartSelectedListener implements OnChartSelectedListener {
        @Override
        public void onChartDeselected() {

        }

        @Override
        public void onChartSelected(float date) {

        }
    }
}
