/*
 * Builds the dashboard overview model over a real AppsRepository whose remote data source is
 * replaced, by reflection, with a dynamic proxy. The proxy records each request as JSON and
 * answers with rows parsed from JSON strings. Each test then checks the single request the model
 * sent, along with the totals, daily values, group values and labels of the KPI it returns. The
 * requests list and rows field are per-instance state that model() and the proxy share, so model()
 * must run before the query it answers. The last test instead proxies the model and view, to see
 * that the presenter keeps its loads subscribed after a permission check.
 */
package com.appsflyer.analytics.dashboard.overview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.appsflyer.analytics.apps.ConfigController;
import com.appsflyer.analytics.dashboard.metric_converter.AccountSimpleMetricConverter_Factory;
import com.appsflyer.analytics.dashboard.metric_converter.BulkMetricConverter_Factory;
import com.appsflyer.analytics.dashboard.metric_converter.MetricConverter;
import com.appsflyer.analytics.dashboard.metric_converter.MsMetricConverter_Factory;
import com.appsflyer.analytics.dashboard.metric_converter.SimpleMetricConverter_Factory;
import com.appsflyer.analytics.data.model.metrics.Filters;
import com.appsflyer.analytics.data.model.metrics.Groupings;
import com.appsflyer.analytics.data.model.metrics.MetricsResponse;
import com.appsflyer.analytics.data.model.metrics.ServerTopic;
import com.appsflyer.analytics.data.source.AppsDataSource;
import com.appsflyer.analytics.data.source.AppsRepository;
import com.appsflyer.analytics.data.source.AppsRepository_Factory;
import com.appsflyer.analytics.util.schedulers.TrampolineSchedulerProvider;
import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.subjects.SingleSubject;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.junit.Test;

/** The requests the app and account overviews send through their converters, and the sums they make of the rows. */
public class DashboardOverviewModelTest {

    /**
     * The rows are written with single quotes, which Gson's lenient reading in fromJson accepts;
     * the same instance also serialises the recorded requests.
     */
    private static final Gson GSON = new Gson();
    /**
     * Only the filter limit matters here: its 5 appears as the limit count in the app chart's
     * request, while the other limits are zero and updating does nothing.
     */
    private static final ConfigController CONFIG = new ConfigController() {
        @Override public int getFilterLimit() { return 5; }
        @Override public int getRecentAppLimit() { return 0; }
        @Override public int getRecentAppsMinReq() { return 0; }
        @Override public void updateConfig() { }
    };
    /**
     * The requests carry this range as start_date 2026-3-10 and end_date 2026-3-16, with no zero
     * padding.
     */
    private final DateTime start = new DateTime(2026, 3, 10, 0, 0), end = new DateTime(2026, 3, 16, 23, 59);
    /**
     * The proxy adds one JSON entry per data-source call, and the tests compare the list's whole
     * toString, so each query must make exactly one call.
     */
    private final List<String> requests = new ArrayList<>();
    /**
     * Each model() call replaces this, and the proxy reads it when a call arrives rather than when
     * the proxy is made.
     */
    private List<MetricsResponse> rows;

    /** The overview model as DashboardModuleIm builds it, over a repository that answers with the given rows. */
    private OverviewContract.Model model(MetricConverter chart, String... rows) throws Exception {
        this.rows = new ArrayList<>();
        for (String row : rows) this.rows.add(GSON.fromJson(row, MetricsResponse.class));
        // Built with null sources; the remote one is then set through its private field.
        AppsRepository repository = AppsRepository_Factory.newAppsRepository(null, null);
        Field remote = AppsRepository.class.getDeclaredField("remoteDataSource");
        remote.setAccessible(true);
        // Every AppsDataSource method on the proxy behaves alike: it records args[0] as JSON and
        // returns a Single of the current rows.
        remote.set(repository, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{AppsDataSource.class},
                (proxy, method, args) -> {
                    requests.add(GSON.toJson(args[0]));
                    return Single.just(this.rows);
                }));
        return new DashboardOverviewModel(repository, BulkMetricConverter_Factory.newBulkMetricConverter(),
                MsMetricConverter_Factory.newMsMetricConverter(), chart, null);
    }

    /**
     * Gives the KPI's key for a day, made from noon of that March day, so getDateValue lookups
     * match the parsed row dates.
     */
    private static String day(int dayOfMonth) {
        return KPI.convertToStr(new DateTime(2026, 3, dayOfMonth, 12, 0).getMillis());
    }

    @Test
    public void appChartAsksForTheTopicByGroupAndDayAndSumsEachDayAndGroup() throws Exception {
        // Group a has 3 and 4 on the 10th and 1 on the 11th; group b has 5 on the 11th.
        KPI kpi = model(SimpleMetricConverter_Factory.newSimpleMetricConverter(CONFIG),
                "{'media_source':'a','date':'2026-03-10','installs':3}",
                "{'media_source':'a','date':'2026-03-10','installs':4}",
                "{'media_source':'b','date':'2026-03-11','installs':5}",
                "{'media_source':'a','date':'2026-03-11','installs':1}")
                .getKpiInfo(ServerTopic.INSTALLS, Groupings.MEDIA_SOURCE, start, end, true, false,
                        Filters.newInstance(Collections.singleton("b"), Collections.singleton("India (IN)"), Collections.singleton("app")))
                .blockingGet().get(ServerTopic.INSTALLS);

        // The request asks for the topic by media source and date. The country filter India (IN)
        // is sent as IN, organic is excluded, and the limit is the config's 5 without others.
        assertEquals("[{\"payload\":{\"groupings\":[\"media_source\",\"date\"],\"topics\":[\"installs\"],"
                + "\"end_date\":\"2026-3-16\",\"start_date\":\"2026-3-10\","
                + "\"filters\":{\"app_id\":[\"app\"],\"country\":[\"IN\"],\"media_source\":[\"b\"]},"
                + "\"exclusions\":{\"media_source\":[\"organic\"]}},\"limit\":{\"count\":5,\"withOthers\":false}}]", requests.toString());
        // The total is 3+4+5+1 = 13; the 10th sums 3+4 = 7 and the 11th sums 5+1 = 6.
        assertEquals(13, kpi.getTotalValue(), 0);
        assertEquals(7, kpi.getDateValue(day(10)), 0);
        assertEquals(6, kpi.getDateValue(day(11)), 0);
        // Group a sums 3+4+1 = 8 across days and 7 on the 10th; b, absent that day, and the 12th,
        // which has no rows, both read as 0.
        assertEquals(8, kpi.getGroupingValue("a"), 0);
        assertEquals(7, kpi.getDateGroupValue(day(10), "a"), 0);
        assertEquals(0, kpi.getDateGroupValue(day(10), "b"), 0);
        assertEquals(0, kpi.getDateValue(day(12)), 0);
        assertEquals(Arrays.asList("a", "b"), kpi.getLabels());
    }

    @Test
    public void kpiStripAsksForEveryTopicUngroupedAndTotalsEach() throws Exception {
        // Two ungrouped rows; only the first carries a currency.
        Map<ServerTopic, KPI> kpis = model(null,
                "{'installs':2,'revenue':1050,'currency':'EUR'}",
                "{'installs':3,'revenue':50}")
                .getAllKpiInfo(start, end, false, true, Filters.newInstance(Arrays.asList("app1", "app2")))
                .blockingGet();

        // One request asks for all eight dashboard topics with no groupings, no exclusions and no
        // limit.
        assertEquals("[{\"payload\":{\"groupings\":[],\"topics\":[\"installs\",\"impressions\",\"clicks\",\"spend\",\"revenue\","
                + "\"loyals\",\"sessions\",\"uninstalls\"],\"end_date\":\"2026-3-16\",\"start_date\":\"2026-3-10\","
                + "\"filters\":{\"app_id\":[\"app1\",\"app2\"]}}}]", requests.toString());
        // Every dashboard topic gets a KPI, even one that no row mentions.
        assertEquals(KpisLayout.DASHBOARD_TOPICS, kpis.keySet());
        assertEquals(5, kpis.get(ServerTopic.INSTALLS).getTotalValue(), 0);
        // Revenue rows of 1050 and 50 sum to 1100 but read back as 11, a hundredth of the raw sum;
        // clicks, which appear in no row, total 0.
        assertEquals(11, kpis.get(ServerTopic.REVENUE).getTotalValue(), 0);
        assertEquals(0, kpis.get(ServerTopic.CLICKS).getTotalValue(), 0);
        // The currency comes from the one row that has it.
        assertEquals("EUR", kpis.get(ServerTopic.REVENUE).getCurrency());
    }

    @Test
    public void accountChartAsksForTheTopicByAppAndDayWhateverTheGrouping() throws Exception {
        // The GEO grouping is passed, yet the request below groups by app and date.
        KPI kpi = model(AccountSimpleMetricConverter_Factory.newAccountSimpleMetricConverter(),
                "{'app_id':'x','date':'2026-03-10','clicks':4}",
                "{'app_id':'y','date':'2026-03-10','clicks':6}")
                .getKpiInfo(ServerTopic.CLICKS, Groupings.GEO, start, end, false, true, Filters.newInstance(Arrays.asList("x", "y")))
                .blockingGet().get(ServerTopic.CLICKS);

        assertEquals("[{\"payload\":{\"groupings\":[\"app_id\",\"date\"],\"topics\":[\"clicks\"],"
                + "\"end_date\":\"2026-3-16\",\"start_date\":\"2026-3-10\",\"filters\":{\"app_id\":[\"x\",\"y\"]}}}]", requests.toString());
        // y (6) comes before x (4), larger sum first, just as a (8) came before b (5) in the app
        // chart; both apps fall on the 10th, so it sums 4 + 6 = 10.
        assertEquals(Arrays.asList("y", "x"), kpi.getLabels());
        assertEquals(10, kpi.getDateValue(day(10)), 0);
    }

    @Test
    public void refillingColorlessBarsReplacesTheLegend() throws Exception {
        KPI kpi = model(AccountSimpleMetricConverter_Factory.newAccountSimpleMetricConverter(),
                "{'app_id':'x','date':'2026-03-10','clicks':4}")
                .getKpiInfo(ServerTopic.CLICKS, Groupings.GEO, start, end, false, true, Filters.newInstance(Arrays.asList("x")))
                .blockingGet().get(ServerTopic.CLICKS);
        // Filling twice from the same one-app KPI must leave a single legend item, so each fill
        // rebuilds the legend rather than adding to it.
        ColorelessStackedBarDetails details = new ColorelessStackedBarDetails();
        details.fillChartDetails(kpi, start, end, null);
        details.fillChartDetails(kpi, start, end, null);

        assertEquals(1, details.getChartLegendItems().size());
    }

    @Test
    public void aPassedPermissionCheckLeavesTheLoadsInFlight() {
        SingleSubject<Map<ServerTopic, KPI>> chart = SingleSubject.create(), bar = SingleSubject.create();
        // The model answers checkPermissions at once with an empty map, getKpiInfo with the chart
        // subject and any other call with the bar subject; neither subject ever emits.
        OverviewContract.Model model = (OverviewContract.Model) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{OverviewContract.Model.class}, (proxy, method, args) ->
                        method.getName().equals("checkPermissions") ? Single.just(Collections.emptyMap())
                                : method.getName().equals("getKpiInfo") ? chart : bar);
        // The view accepts every call and returns null.
        OverviewContract.View view = (OverviewContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{OverviewContract.View.class}, (proxy, method, args) -> null);
        DashboardOverviewPresenter presenter = new DashboardOverviewPresenter(model, view, new String[]{"app"},
                new TrampolineSchedulerProvider(), new ChartDetailsFactory(Collections.emptyMap()), null);
        // A KPI is selected before the check passes; both subjects must still have observers
        // afterwards, so a passed check does not dispose the running loads.
        presenter.onKpiSelected(ServerTopic.INSTALLS);

        presenter.checkPermissions();

        assertTrue(chart.hasObservers());
        assertTrue(bar.hasObservers());
    }
}
