/*
 * Holds the overview screen's roles as nested interfaces. The Presenter is driven by refreshes,
 * filter changes and chart selection. The View shows KPIs, deltas, the chart and its legend. The
 * Model loads KPI data as RxJava Singles of maps keyed by ServerTopic. The Presenter is
 * package-private; View and Model are public.
 */
package com.appsflyer.analytics.dashboard.overview;

import com.appsflyer.analytics.dashboard.ChartType;
import com.appsflyer.analytics.dashboard.chart.events.ChartEvent;
import com.appsflyer.analytics.dashboard.overview.legend.LegendItem;
import com.appsflyer.analytics.dashboard.overview.legend.LegendLayout;
import com.appsflyer.analytics.data.model.metrics.Filters;
import com.appsflyer.analytics.data.model.metrics.Groupings;
import com.appsflyer.analytics.data.model.metrics.ServerTopic;
import com.appsflyer.analytics.data.source.DashboardFiltersModel;
import com.appsflyer.analytics.util.OnDataLoadedListener;

import io.reactivex.Single;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public final class OverviewContract {

  /**
   * The private constructor makes the class serve only as a namespace for the interfaces.
   */
  private OverviewContract() {
  }

  /**
   * Also receives KPI events, since it extends KpisLayout.KPIListener.
   */
  interface Presenter extends KpisLayout.KPIListener {
    void refresh();

    void onFiltersUpdated(DashboardFiltersModel filtersModel, boolean baseUpdate);

    void checkPermissions();

    void onChartSelected(float x);

    void onChartDeselected();
  }

  /**
   * Extends OnDataLoadedListener, so a View can itself be notified of loaded data.
   */
  public interface View extends OnDataLoadedListener {

    void init(OnOverviewSharedListener overviewSharedListener,
              OnKPISelectedListener onKPISelectedListener,
              OnDataLoadedListener dataLoadedListener,
              LegendLayout.OnItemClickListener legendItemClickListener,
              int legendItemRes);

    void setKpis(Collection<ServerTopic> topicList);

    void showKpi(ServerTopic serverTopic, float value, String formattedValue);

    void showKpiDelta(ServerTopic serverTopic, Delta delta);

    void selectKpi(ServerTopic topic);

    void updateChart(ChartEvent<?> chartEvent);

    void setLegend(List<LegendItem> legendItems);

    void updateLegend(List<LegendItem> legendItems);

    void scrollTop();

    void showEmpty(boolean empty);

    void startChartRefreshing();

    void setEmptyChartType(ChartType chartType);

    void showShare(ServerTopic topic, boolean show);

    void updateView(DashboardFiltersModel filtersModel, boolean updateTimeFilters);
  }

  /**
   * Each call emits, through the Single, either one map from ServerTopic to KPI or an error.
   */
  public interface Model {
    Single<Map<ServerTopic, KPI>> checkPermissions(Collection<String> appIds);

    Single<Map<ServerTopic, KPI>> getAllKpiInfo(
        DateTime startDate, DateTime endDate, boolean excludeOrganic,
        boolean showOthers, Filters filters);

    /**
     * Unlike getAllKpiInfo, this takes one topic and a Groupings along with the same date range
     * and flags.
     */
    Single<Map<ServerTopic, KPI>> getKpiInfo(ServerTopic topic, Groupings groupings, DateTime startDate,
                                             DateTime endDate, boolean excludeOrganic, boolean showOthers,
                                             Filters filters);
  }
}
