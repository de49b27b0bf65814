/*
 * Base fragment for a dashboard chart card. onViewCreated builds a SimpleComponent that injects
 * the event bus, inflates the subclass's chart layout into a stub, hands it to setupChart, wires
 * the share button and then subscribes handleEvent to the bus. onDestroyView disposes that
 * subscription. Sharing writes the chart bitmap as a timestamped PNG under external storage and
 * starts a send intent. applyDim and clearDim lay a black layer over the chart container and
 * toggle a spinner, and like setTitle they use views found in onViewCreated, so they work only
 * after it.
 */
package com.appsflyer.analytics.dashboard.chart;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.Toast;

import com.appsflyer.analytics.AppsFlyerApplication;
import com.appsflyer.analytics.R;
import com.appsflyer.analytics.dashboard.DaggerSimpleComponent;
import com.appsflyer.analytics.dashboard.SimpleComponent;
import com.appsflyer.analytics.util.eventbus.EventBus;
import com.github.mikephil.charting.charts.Chart;
import com.github.ybq.android.spinkit.SpinKitView;

import timber.log.Timber;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

public abstract class ChartFragment extends Fragment {
    /**
     * An "appsflyer" folder under the external storage root, resolved once when the class loads.
     */
    private static final File CHART_DIR = new File(Environment.getExternalStorageDirectory() + "/appsflyer");
    /**
     * Quoted parts are copied literally, so every name starts with appsflyer_ and ends in .png.
     */
    private static final DateFormat CHART_NAME_FORMATTER = new SimpleDateFormat("'appsflyer'_yyyyMMdd_HHmmss.'png'", Locale.getDefault());
    /**
     * Set in onViewCreated, where its click listener is attached.
     */
    protected View share;
    private View chartContainer;
    private SimpleComponent simpleComponent;
    private SpinKitView spinKitView;
    /**
     * Starts empty so that onDestroyView can dispose it even if no subscription was made.
     */
    private Disposable disposable = Disposables.empty();
    private TextView title;

    @Inject
    EventBus eventBus;

    /**
     * Returns what compress returns, or false if it throws. The stream is closed on every path, and
     * a failure to close is only logged.
     */
    private boolean saveToFile(Bitmap chartBitmap, File chartFile) {
        // Stays null until the stream opens, so finally closes only a stream that exists.
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(chartFile);
            // For PNG, which is lossless, Android ignores the quality value of 40.
            return chartBitmap.compress(Bitmap.CompressFormat.PNG, 40, fos);
        } catch (Exception e) {
            Timber.d(e, "Save chart bitmap to file error ");
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Timber.d(e, "Closing file output stream on saving chart bitmap error ");
                }
            }
        }
        return false;
    }

    /**
     * dimAmount scales the alpha, so 0.5 gives (int) 127.5 = 127. The bounds come from the
     * container's size at the time of the call. Each call adds another layer, and clearDim removes
     * all of them at once.
     */
    protected final void applyDim(float dimAmount) {
        ColorDrawable dim = new ColorDrawable(Color.BLACK);
        dim.setBounds(0, 0, chartContainer.getWidth(), chartContainer.getHeight());
        dim.setAlpha((int) (255 * dimAmount));

        ViewGroupOverlay overlay = (ViewGroupOverlay) chartContainer.getOverlay();
        overlay.add(dim);
        spinKitView.setVisibility(View.VISIBLE);
    }

    protected final void clearDim() {
        ViewGroupOverlay overlay = (ViewGroupOverlay) chartContainer.getOverlay();
        overlay.clear();
        spinKitView.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Names have one-second resolution, so two shares within the same second write to the same
     * file name. If the folder cannot be made, opening the file fails and the error toast is
     * shown.
     */
    void onChartShare(Bitmap chartBitmap, Context context) {
        if (!CHART_DIR.exists()) {
            CHART_DIR.mkdirs();
        }
        File chartFile = new File(CHART_DIR, CHART_NAME_FORMATTER.format(new Date(System.currentTimeMillis())));

        if (saveToFile(chartBitmap, chartFile)) {
            Intent share = new Intent(Intent.ACTION_SEND);
            // Needed because the context passed in may not be an activity.
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(chartFile));
            share.setType("image/png");
            context.startActivity(share);
        } else {
            Toast.makeText(context, R.string.error_sharing, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This layout must hold the chart_stub, share, spin_kit, chart_view and title views that
        // onViewCreated looks up.
        return inflater.inflate(R.layout.dashboard_chart, container, false);
    }

    @Override
    public void onDestroyView() {
        // Stops handleEvent from running after the views are gone.
        disposable.dispose();
        simpleComponent = null;
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The application context must be an AppsFlyerApplication, or this cast throws
        // ClassCastException.
        simpleComponent = DaggerSimpleComponent.builder()
                .appComponent(((AppsFlyerApplication) view.getContext().getApplicationContext()).getAppComponent())
                .build();
        // Must come before the subscribe below, which uses the injected eventBus.
        simpleComponent.inject(this);
        ViewStub chartStub = view.findViewById(R.id.chart_stub);
        // The stub needs its layout before inflate, and setupChart receives the inflated root.
        chartStub.setLayoutResource(getChartLayoutResource());
        setupChart(chartStub.inflate());
        share = view.findViewById(R.id.share);
        spinKitView = view.findViewById(R.id.spin_kit);
        chartContainer = view.findViewById(R.id.chart_view);
        title = view.findViewById(R.id.title);
        // The spinner stays hidden until applyDim shows it.
        spinKitView.setVisibility(View.GONE);
        // Takes the bitmap and activity at click time, not at setup time.
        share.setOnClickListener(v -> onChartShare(getChart().getChartBitmap(), getActivity()));
        // An error is only logged, and in RxJava it also ends the subscription, so no later events
        // arrive.
        disposable = eventBus.toObservable().subscribe(this::handleEvent, e -> {
            Timber.d(e, "Error during event subscription");
        });
    }

    protected final void setTitle(String chartTitle) {
        title.setText(chartTitle);
    }

    protected abstract Chart getChart();

    protected abstract int getChartLayoutResource();

    /**
     * Receives every event posted to the bus, of any type.
     */
    public abstract void handleEvent(Object event);

    /**
     * Clears data and highlight and sets the no-data text before hiding the container passed in,
     * which shadows the field of the same name. INVISIBLE keeps the container's layout space.
     */
    protected final void showEmptyChart(Chart<?> chart, View chartContainer) {
        chart.setNoDataText(getString(R.string.dashboard_no_data));
        chart.setData(null);
        chart.highlightValue(null);
        chart.invalidate();
        chartContainer.setVisibility(View.INVISIBLE);
    }

    protected abstract void setupChart(View chart);

}
