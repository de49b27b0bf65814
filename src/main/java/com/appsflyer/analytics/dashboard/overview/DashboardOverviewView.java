/*
 * A FrameLayout that shows a KPI strip, a one-page chart pager with dot tabs, a legend, and an
 * empty-state image and text. It forwards KPI taps, chart selection, shares and filter updates to
 * the presenter. It applies the presenter's output to the child widgets and relays loading
 * callbacks to the listener given in init. setPresenter and init must both run before any of these
 * events, and init needs the child views already inflated because it looks them up by id.
 */
package com.appsflyer.analytics.dashboard.overview;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.appsflyer.analytics.AppsFlyerApplication;
import com.appsflyer.analytics.BasePagerAdapter;
import com.appsflyer.analytics.R;
import com.appsflyer.analytics.dashboard.ChartType;
import com.appsflyer.analytics.dashboard.DaggerSimpleComponent;
import com.appsflyer.analytics.dashboard.SimpleComponent;
import com.appsflyer.analytics.dashboard.chart.ChartView;
import com.appsflyer.analytics.dashboard.chart.ShowProgressEvent;
import com.appsflyer.analytics.dashboard.chart.ShowShareEvent;
import com.appsflyer.analytics.dashboard.chart.events.ChartEvent;
import com.appsflyer.analytics.dashboard.overview.legend.LegendItem;
import com.appsflyer.analytics.dashboard.overview.legend.LegendLayout;
import com.appsflyer.analytics.data.model.metrics.ServerTopic;
import com.appsflyer.analytics.data.source.DashboardFiltersModel;
import com.appsflyer.analytics.tracker.EventTracker;
import com.appsflyer.analytics.util.OnDataLoadedListener;
import com.appsflyer.analytics.util.eventbus.EventBus;
import com.appsflyer.analytics.util.schedulers.SchedulerProvider;

import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

public class DashboardOverviewView extends FrameLayout implements OverviewContract.View, Refreshable {

    /**
     * A single shared progress event instance, sent to every attached chart page when a reload
     * starts without refresh.
     */
    private static final ShowProgressEvent SHOW_PROGRESS_EVENT = new ShowProgressEvent();
    private ImageView emptyImg;
    private View emptyTxt;
    private ViewPager chartViewPager;
    private KpisLayout dashboardKpisLayout;
    private LegendLayout legendLayout;
    private NestedScrollView scrollParent;

    /**
     * Set by setPresenter. The listeners installed in init and most methods here call it without a
     * null check; only checkPermissions checks for null.
     */
    DashboardOverviewPresenter dashboardOverviewPresenter;
    private SimpleComponent simpleComponent;
    @Inject
    EventTracker eventTracker;
    @Inject
    EventBus eventBus;
    private OnDataLoadedListener onDataLoadedListener;
    /**
     * True between init and detach; it gates the cleanup in onDetachedFromWindow.
     */
    private boolean initiated = false;

    public DashboardOverviewView(Context context) {
        super(context);
    }

    public DashboardOverviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void checkPermissions() {
        if (dashboardOverviewPresenter != null) {
            dashboardOverviewPresenter.checkPermissions();
        }
    }

    @Override
    public void init(@NonNull final OnOverviewSharedListener listener,
                     @NonNull OnKPISelectedListener onKPISelectedListener,
                     @NonNull OnDataLoadedListener onDataLoadedListener,
                     LegendLayout.OnItemClickListener onLegendItemClickListener,
                     @LayoutRes int legendItemRes

    ) {
        initiated = true;
        final AppsFlyerApplication application = (AppsFlyerApplication) getContext().getApplicationContext();
        simpleComponent = DaggerSimpleComponent.builder()
                                               .appComponent(application.getAppComponent())
                                               .build();
        // Injection must come before the adapter is built, because the adapter reads eventTracker
        // and eventBus.
        simpleComponent.inject(this);

        scrollParent = findViewById(R.id.dashboard_content_holder);
        emptyImg = findViewById(R.id.dashboard_empty_img);
        emptyTxt = findViewById(R.id.dashboard_empty_text);
        dashboardKpisLayout = findViewById(R.id.dashboard_kpis);
        chartViewPager = findViewById(R.id.dashboard_pager);
        legendLayout = findViewById(R.id.dashboard_legend);
        TabLayout tabIndicator = findViewById(R.id.tabDots);

        legendLayout.setItemRes(legendItemRes);
        legendLayout.setOnItemClickListener(onLegendItemClickListener);

        // A KPI tap goes first to the outer listener and then to the presenter, which starts a
        // full reload for that topic.
        dashboardKpisLayout.setKPIListener(topic -> {
            onKPISelectedListener.onKPISelected(topic);
            dashboardOverviewPresenter.onKpiSelected(topic);
        });
        ChartPagerAdapter chartPagerAdapter = new ChartPagerAdapter(new ChartView.OnChartSelectedListener() {
            @Override
            public void onChartDeselected() {
                dashboardOverviewPresenter.onChartDeselected();
            }

            @Override
            public void onChartSelected(float xVal) {
                dashboardOverviewPresenter.onChartSelected(xVal);
            }
        }, eventTracker, eventBus);

        chartViewPager.setAdapter(chartPagerAdapter);
        tabIndicator.setupWithViewPager(chartViewPager, true);

        // A share collects the legend from the presenter and the KPI values from the KPI strip
        // into the builder, then hands the builder to the outer listener.
        chartPagerAdapter.setOnChartSharedListener(contentModelBuilder -> {
            dashboardOverviewPresenter.mutateShare(contentModelBuilder);
            dashboardKpisLayout.mutateShare(contentModelBuilder);
            listener.onOverviewShared(contentModelBuilder);
        });

        this.onDataLoadedListener = onDataLoadedListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleanup runs only after init. It removes the KPI listener so the strip stops calling the
        // presenter, and it resets initiated so that init can run again.
        if (initiated) {
            dashboardKpisLayout.setKPIListener(null);
            simpleComponent = null;
            initiated = false;
        }
        super.onDetachedFromWindow();
    }


    @Override
    public void onLoadingError() {
        onDataLoadedListener.onLoadingError();
    }

    @Override
    public void onLoadingFinish() {
        onDataLoadedListener.onLoadingFinish();
    }

    @Override
    public void onLoadingSuccess() {
        onDataLoadedListener.onLoadingSuccess();
    }

    @Override
    public void onPermissionDenied() {
        onDataLoadedListener.onPermissionDenied();
    }

    @Override
    public void refresh() {
        dashboardOverviewPresenter.refresh();
    }

    @Override
    public void scrollTop() {
        scrollParent.smoothScrollTo(0, 0);
    }

    @Override
    public void selectKpi(ServerTopic topic) {
        dashboardKpisLayout.selectKpi(topic);
    }

    @Override
    public void setEmptyChartType(ChartType chartType) {
        emptyImg.setImageResource(chartType.getEmptyImage());
    }

    @Override
    public void setKpis(Collection<ServerTopic> kpis) {
        dashboardKpisLayout.setShowedKpi(kpis);
    }

    @Override
    public void setLegend(List<LegendItem> legendItems) {
        legendLayout.setLegend(legendItems);
    }

    /**
     * Builds a presenter bound to this view. Call it before init's listeners or updateView can
     * fire.
     */
    public void setPresenter(String[] selectedApps,
                             OverviewContract.Model overviewModelImpl,
                             SchedulerProvider schedulerProvider,
                             @NonNull ChartDetailsFactory chartDetailsFactory,
                             @NonNull RgbColorsProvider colorsProvider) {
        this.dashboardOverviewPresenter = new DashboardOverviewPresenter(
                overviewModelImpl,
                this,
                selectedApps,
                schedulerProvider,
                chartDetailsFactory,
                colorsProvider
        );
    }

    public void setShowedKpi(Collection<ServerTopic> newKpis) {
        dashboardKpisLayout.setShowedKpi(newKpis);
    }

    @Override
    public void showEmpty(boolean show) {
        // The chart pager and legend are always visible exactly when the empty image and text are
        // hidden, and the reverse.
        int emptyVisibility = show ? VISIBLE : GONE;
        int chartVisibility = !show ? VISIBLE : GONE;

        chartViewPager.setVisibility(chartVisibility);
        legendLayout.setVisibility(chartVisibility);
        emptyImg.setVisibility(emptyVisibility);
        emptyTxt.setVisibility(emptyVisibility);
    }

    @Override
    public void showKpi(ServerTopic topic, final float value, String currency) {
        dashboardKpisLayout.showKpiValue(topic, value, currency);
    }

    @Override
    public void showKpiDelta(ServerTopic topic, final Delta delta) {
        dashboardKpisLayout.showKpiDelta(topic, delta);
    }

    @Override
    public void showShare(ServerTopic topic, boolean show) {
        // The event is stored in the adapter for pages created later and is also sent to pages
        // already attached. The cast holds because the adapter adds only ChartView pages.
        ShowShareEvent shareEvent = new ShowShareEvent(topic, show);
        ChartPagerAdapter adapter = (ChartPagerAdapter) chartViewPager.getAdapter();
        adapter.setShareEvent(shareEvent);
        int childCount = chartViewPager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ChartView chartView = (ChartView) chartViewPager.getChildAt(i);
            chartView.handleEvent(shareEvent);
        }
    }

    @Override
    public void startChartRefreshing() {
        // Only pages currently attached to the pager receive the progress event.
        int childCount = chartViewPager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ChartView chartView = (ChartView) chartViewPager.getChildAt(i);
            chartView.handleEvent(SHOW_PROGRESS_EVENT);
        }
    }

    @Override
    public void updateChart(ChartEvent chartEvent) {
        ChartPagerAdapter adapter = (ChartPagerAdapter) chartViewPager.getAdapter();
        // This calls notifyDataSetChanged, so the ViewPager reruns getItemPosition on the page.
        adapter.setChartEvent(chartEvent);
    }

    @Override
    public void updateLegend(List<LegendItem> chartLegendItems) {
        legendLayout.updateLegend(chartLegendItems);
    }

    @Override
    public void updateView(DashboardFiltersModel dashboardFiltersModel, boolean newApp) {
        dashboardOverviewPresenter.onFiltersUpdated(dashboardFiltersModel, newApp);
    }

    /**
     * Single-page adapter whose page is a ChartView for the current chart event's KPI. A new event
     * is either fed to the existing page or makes the pager rebuild that page.
     */
    private static class ChartPagerAdapter extends BasePagerAdapter {
        private ChartView.OnChartSelectedListener onChartSelectedListener = new ChartView.BasicOnChartSelectedListener();
        private ChartView.OnChartSharedListener onChartSharedListener = new ChartView.BasicOnChartSharedListener();
        private ChartEvent<?> chartEvent;
        private ShowShareEvent shareEvent;
        private EventTracker eventTracker;
        private EventBus eventBus;

        ChartPagerAdapter(ChartView.OnChartSelectedListener onChartSelectedListener,
                          EventTracker eventTracker,
                          EventBus eventBus
        ) {
            // The default share event has an unset topic and share hidden, so instantiateItem has
            // an event to compare against before showShare is called.
            this.shareEvent = new ShowShareEvent(ServerTopic.unset(), false);
            if (null != onChartSelectedListener) {
                this.onChartSelectedListener = onChartSelectedListener;
            }
            this.eventTracker = eventTracker;
            this.eventBus = eventBus;
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public int getItemPosition(Object object) {
            ChartView chartView = (ChartView) object;

            // The page is reused when the new event's chart type matches the chart type for the
            // page's KPI. Otherwise POSITION_NONE makes the ViewPager drop the page and call
            // instantiateItem, which creates a view for the event's KPI.
            if (chartEvent != null && chartEvent.getChartType() == ChartType.getChartType(chartView.getKpi())) {
                chartView.handleEvent(chartEvent);
                // Share visibility is applied only when this page shows the share event's topic.
                if (chartView.getKpi() == shareEvent.getShareTopic()) {
                    chartView.showShare(shareEvent.isShareShow());
                }
                return PagerAdapter.POSITION_UNCHANGED;
            }
            else {
                return PagerAdapter.POSITION_NONE;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Before any chart event arrives, the page uses the default topic.
            ServerTopic kpi = chartEvent == null
                              ? ServerTopic.defaultSelected()
                              : chartEvent.getKpi();

            ChartView view = new ChartView(container.getContext(), kpi, eventTracker, eventBus);
            view.setOnChartSelectedListener(onChartSelectedListener);
            view.setOnChartSharedListener(onChartSharedListener);
            if (shareEvent != null && kpi == shareEvent.getShareTopic()) {
                view.showShare(shareEvent.isShareShow());
            }

            container.addView(view);
            return view;
        }

        /**
         * getItemPosition reads this event after the notify call below.
         */
        void setChartEvent(@NonNull ChartEvent<?> chartEvent) {
            this.chartEvent = chartEvent;
            notifyDataSetChanged();
        }

        void setOnChartSharedListener(ChartView.OnChartSharedListener listener) {
            if (null != listener) {
                this.onChartSharedListener = listener;
            }
        }

        void setShareEvent(@NonNull ShowShareEvent shareEvent) {
            // No notify here, because showShare forwards the event to attached pages itself.
            this.shareEvent = shareEvent;
        }
    }


}
