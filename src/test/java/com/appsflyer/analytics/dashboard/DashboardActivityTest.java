/*
 * Drives the account and app overview screens through AppDriver and checks that each part of the
 * screen agrees with the bar chart. After each click, tap or touch, the test calls app.settle()
 * before reading views from app.top(). The helpers below entries() rebuild expected strings from
 * the chart's BarEntry values with the same NumberFormatter. The legend, the KPI strip, the date
 * label, the filter drawer and the shared PDF are then compared with those strings. Native
 * graphics mode makes charts and bitmaps really draw, which the bitmap comparisons rely on. The
 * qualifier fixes the screen at 360x800 dp.
 */
package com.appsflyer.analytics.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.appsflyer.analytics.AppDriver;
import com.appsflyer.analytics.DemoAppIds;
import com.appsflyer.analytics.R;
import com.appsflyer.analytics.apps.filter.Platform;
import com.appsflyer.analytics.dashboard.chart.ChartView;
import com.appsflyer.analytics.dashboard.overview.KPIView;
import com.appsflyer.analytics.dashboard.utils.NumberFormatter;
import com.appsflyer.analytics.dashboard.utils.NumberFormatter_Factory;
import com.appsflyer.analytics.data.ViewAppData;
import com.appsflyer.analytics.util.views.AppPlatformView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.squareup.timessquare.CalendarPickerView;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The account and app overviews driven as a user does, against the stand-in server's metrics. The
 * chart stand-in keeps the entries the app computed, so the chart is checked against the KPI strip
 * and the legend, which come from requests of their own.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class DashboardActivityTest {

    /**
     * Built through its factory, so expected strings go through the same toBigValueStr and toDays
     * as the screen text they are compared with.
     */
    private static final NumberFormatter FORMAT = NumberFormatter_Factory.newNumberFormatter();
    /**
     * JUnit makes a new test instance per method, so every test starts with its own driver and
     * signs in again.
     */
    private final AppDriver app = new AppDriver();

    @Test
    public void accountOverviewStacksEachDayByAppWithItsLegend() {
        openAccountOverview();

        assertEquals("Account overview", text(R.id.app_title));
        List<BarEntry> days = entries();
        List<String[]> legend = legend();
        // The default range runs from seven days ago through today inclusive, so it holds eight
        // days.
        assertEquals(8, days.size());
        // Two legend rows carry each app name; sorting makes the check ignore row order.
        assertEquals(Arrays.asList("Puzzle Box", "Puzzle Box", "Runner", "Runner"), sorted(labels(legend)));
        // Every bar has one stack value per legend row, so stack index i lines up with legend row
        // i, which the next line relies on.
        for (BarEntry day : days) assertEquals(legend.size(), day.getYVals().length);
        // Column 1 of a row is the sum of that stack over all days; stacks of 3 and 5 on two days
        // must show toBigValueStr(8).
        for (int i = 0; i < legend.size(); i++) assertEquals(FORMAT.toBigValueStr(stack(days, i)), legend.get(i)[1]);
        // The Installs KPI must equal the sum of every day's bar value.
        assertEquals(kpi("Installs"), FORMAT.toBigValueStr(total(days)));
    }

    @Test
    public void appOverviewShowsTheAppAndItsKpiByMediaSourceWithEachLabelsTotalAndShare() {
        openAppOverview("com.example.runner");

        assertEquals("Runner", text(R.id.app_title));
        assertEquals(Platform.ANDROID, ((AppPlatformView) app.top().findViewById(R.id.app_platform_icon)).getPlatform());
        assertEquals("Installs", text(R.id.title));
        List<BarEntry> days = entries();
        List<String[]> legend = legend();
        // containsAll, not equals, so more media sources may appear besides these four.
        assertTrue(labels(legend).containsAll(Arrays.asList("organic", "Facebook Ads", "googleadwords_int", "Others")));
        for (int i = 0; i < legend.size(); i++) {
            assertEquals(FORMAT.toBigValueStr(stack(days, i)), legend.get(i)[1]);
            // The share is truncated, not rounded: a stack of 37 out of a total of 120 is 30.8,
            // shown as "30%".
            assertEquals((int) (100 * stack(days, i) / total(days)) + "%", legend.get(i)[2]);
        }
        assertEquals(kpi("Installs"), FORMAT.toBigValueStr(total(days)));
    }

    @Test
    public void kpiStripShowsEachTotalAndItsChangeAndATapReloadsTheChart() {
        openAppOverview("com.example.runner");
        // Only visible KPI views count (see kpis()), in strip order.
        assertEquals(Arrays.asList("Installs", "Impressions", "Clicks", "Cost", "Revenue", "Loyal users", "Sessions", "Uninstalls"), kpiNames());
        float current = total(entries());
        // The left arrow shows the previous range of equal length, whose total is read before
        // returning with the right arrow.
        app.click(R.id.filter_date_left);
        float previous = total(entries());
        app.click(R.id.filter_date_right);

        View installs = kpiView("Installs");
        // The delta is the truncated percent change without its sign. Current 120 against previous
        // 100 gives 20%, and current 80 against 100 also gives 20%.
        assertEquals(Math.abs((int) (current * 100f / previous - 100)) + "%", ((TextView) installs.findViewById(R.id.tab_delta)).getText().toString());
        // The arrow stays at 0 when the total grew; it is flipped to 180 when the total fell or
        // stayed the same.
        assertEquals(current > previous ? 0f : 180f, installs.findViewById(R.id.tab_arrow).getRotationX(), 0);

        // Tapping a KPI switches the chart to that metric, so the title and the chart total follow
        // it.
        kpiView("Clicks").performClick();
        app.settle();
        assertEquals("Clicks", text(R.id.title));
        assertEquals(kpi("Clicks"), FORMAT.toBigValueStr(total(entries())));
    }

    @Test
    public void tappingADayHighlightsItAndTheLegendShowsThatDaysValues() throws Exception {
        openAppOverview("com.example.runner");
        BarChart chart = app.top().findViewById(R.id.bar_chart);
        List<BarEntry> days = entries();
        BarEntry day = days.get(3);
        // Day 3 at half its height, in chart value units; pointValuesToPixel overwrites the array
        // in place with screen pixels, so the touch lands inside that bar.
        float[] point = {day.getX(), day.getY() / 2};
        chart.getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(point);
        touch(chart, point[0], point[1]);

        List<String[]> legend = legend();
        for (int i = 0; i < legend.size(); i++) {
            // Once a day is tapped, the legend shows that day's stack values and each stack's
            // share of that day's bar, not the range totals.
            assertEquals(FORMAT.toBigValueStr(day.getYVals()[i]), legend.get(i)[1]);
            assertEquals((int) (100 * day.getYVals()[i] / day.getY()) + "%", legend.get(i)[2]);
        }
        // The tapped bar stands out: every other day is highlighted (dimmed).
        List<Float> highlighted = new ArrayList<>();
        // mIndicesToHighlight is private to Chart, so it is read by reflection.
        for (Highlight h : (Highlight[]) field(chart, Chart.class, "mIndicesToHighlight")) highlighted.add(h.getX());
        // With the default eight days, seven are highlighted.
        assertEquals(days.size() - 1, highlighted.size());
        assertFalse(highlighted.contains(day.getX()));
    }

    @Test
    public void aLegendRowOpensThatAppWithTheSameDatesAndKpi() {
        openAccountOverview();
        // The range and the KPI are both moved off their defaults, so the next steps show that
        // both carry over to the app screen.
        app.click(R.id.filter_date_left);
        kpiView("Revenue").performClick();
        app.settle();
        String dates = text(R.id.filter_date_range);
        List<BarEntry> account = entries();
        // indexOf takes the first row labelled Puzzle Box.
        int row = labels(legend()).indexOf("Puzzle Box");

        tap(app.top().findViewById(R.id.dashboard_legend), "Puzzle Box");

        assertEquals("Puzzle Box", text(R.id.app_title));
        assertEquals(dates, text(R.id.filter_date_range));
        assertEquals("Revenue", text(R.id.title));
        List<BarEntry> appDays = entries();
        // Each app day must equal that row's stack in the account chart, within 0.01 for float
        // sums.
        for (int i = 0; i < account.size(); i++) assertEquals(account.get(i).getYVals()[row], appDays.get(i).getY(), 0.01f);
    }

    @Test
    public void arrowsMoveTheRangeByItsLengthUpToTodayAndThePickerAppliesPresetsAndRanges() {
        openAppOverview("com.example.runner");
        LocalDate today = LocalDate.now();
        assertEquals(range(today.minusDays(7), today), text(R.id.filter_date_range));
        // The right arrow is hidden while the range ends today.
        assertFalse(app.top().findViewById(R.id.filter_date_right).isShown());

        app.click(R.id.filter_date_left);
        // The range moves back by its own length of eight days, to today-15 through today-8.
        assertEquals(range(today.minusDays(15), today.minusDays(8)), text(R.id.filter_date_range));
        // The first entry's x is the range start converted by toDays.
        assertEquals(FORMAT.toDays(today.minusDays(15).toDateTimeAtStartOfDay()), entries().get(0).getX(), 0);
        assertTrue(app.top().findViewById(R.id.filter_date_right).isShown());
        app.click(R.id.filter_date_right);
        assertEquals(range(today.minusDays(7), today), text(R.id.filter_date_range));
        assertFalse(app.top().findViewById(R.id.filter_date_right).isShown());

        app.click(R.id.filter_date_range).click(R.id.date_picker_last_30);
        clickIn(R.id.date_picker_expandable_layout, R.id.apply_btn);
        assertEquals(range(today.minusDays(30), today), text(R.id.filter_date_range));
        // Thirty days back through today inclusive is 31 entries.
        assertEquals(31, entries().size());

        app.click(R.id.filter_date_range);
        // The range ends at day 2 of the month, or at day 1 on the 1st, so it never passes today;
        // on the 1st both taps hit day 1 and one entry is expected.
        int last = Math.min(2, today.getDayOfMonth());
        tap(app.top().findViewById(R.id.calendar_view), "1");
        tap(app.top().findViewById(R.id.calendar_view), String.valueOf(last));
        clickIn(R.id.date_picker_expandable_layout, R.id.apply_btn);
        assertEquals(range(today.withDayOfMonth(1), today.withDayOfMonth(last)), text(R.id.filter_date_range));
        assertEquals(last, entries().size());
    }

    @Test
    public void aDemoAppsFixedRangeOpensInTheDatePicker() {
        app.signIn("dana@example.com", "Dana12345");
        DashboardActivity.startAppOverview(app.top(), new ViewAppData(DemoAppIds.DEMO_TWO.getAppId(), "Demo", "", Platform.ANDROID, "", false));
        app.settle();
        // This demo app opens with a fixed range in the past instead of the last eight days.
        assertEquals("Feb 10, 2016 - Feb 17, 2016", text(R.id.filter_date_range));

        app.click(R.id.filter_date_range);

        // The picker preselects all eight days of that fixed range.
        assertEquals(8, ((CalendarPickerView) app.top().findViewById(R.id.calendar_view)).getSelectedDates().size());
    }

    @Test
    public void filterDrawerAppliesItsChoicesAndClearRestoresTheDefaults() {
        openAppOverview("com.example.runner");
        app.click(R.id.action_filter).click(R.id.filter_media_source);
        assertEquals(Arrays.asList("Select all", "applovin_int", "Facebook Ads", "googleadwords_int", "ironsource_int", "organic",
                "tiktok_int", "unityads_int"), listItems());
        app.click(R.id.back_btn).click(R.id.filter_metrics);
        // With only Clicks chosen, a single KPI remains; grouping by install type with the organic
        // and others switches toggled leaves one legend row.
        tap(drawer(), "Clicks");
        app.click(R.id.back_btn).click(R.id.filter_group_by).click(R.id.install_type).click(R.id.back_btn);
        app.click(R.id.dashboard_filter_organic_layout).click(R.id.show_others_layout);
        clickIn(R.id.dashboard_filter_drawer, R.id.apply_btn);

        assertEquals(Collections.singletonList("Clicks"), kpiNames());
        assertEquals("Clicks", text(R.id.title));
        assertEquals(Collections.singletonList("non-organic"), labels(legend()));

        // Clear restores all eight KPIs and the media-source grouping with Others.
        app.click(R.id.action_filter).click(R.id.clear_btn);

        assertEquals(8, kpiNames().size());
        assertTrue(labels(legend()).containsAll(Arrays.asList("Facebook Ads", "Others")));
    }

    @Test
    public void accountFilterDrawerHasItsOwnListsAndTheStackedSwitch() {
        openAccountOverview();
        app.click(R.id.action_filter);
        // The account drawer hides group-by and show-others, which the app drawer has.
        assertFalse(drawer().findViewById(R.id.filter_group_by).getVisibility() == View.VISIBLE);
        assertFalse(drawer().findViewById(R.id.show_others_layout).getVisibility() == View.VISIBLE);
        app.click(R.id.filter_apps);
        tap(drawer(), "com.example.runner");
        app.click(R.id.back_btn).click(R.id.filter_media_source);
        tap(drawer(), "Facebook Ads");
        app.click(R.id.back_btn).click(R.id.filter_country);
        ((SearchView) drawer().findViewById(R.id.search_view)).setQuery("India", false);
        app.settle();
        tap(drawer(), "India (IN)");
        app.click(R.id.back_btn).click(R.id.show_stacked_layout);
        clickIn(R.id.dashboard_filter_drawer, R.id.apply_btn);

        assertEquals(Collections.singletonList("Runner"), labels(legend()));
        // With the stacked switch toggled, bars are plain: getYVals is null, so stack() must not
        // be called here.
        for (BarEntry day : entries()) assertNull(day.getYVals());
        assertEquals(kpi("Installs"), FORMAT.toBigValueStr(total(entries())));
    }

    @Test
    public void pullingDownReloadsTheOverview() throws Exception {
        openAppOverview("com.example.runner");
        // Kept by reference: after the pull the chart must hold a different BarData object,
        // proving a reload.
        Object shown = ((BarChart) app.top().findViewById(R.id.bar_chart)).getData();
        app.pull(R.id.dashboard_refresh);

        assertFalse(((SwipeRefreshLayout) app.top().findViewById(R.id.dashboard_refresh)).isRefreshing());
        assertFalse(shown == ((BarChart) app.top().findViewById(R.id.bar_chart)).getData());
    }

    @Test
    public void shareLaysTheOverviewOutAndSendsItsPdfThroughTheFileProvider() throws Exception {
        openAppOverview("com.example.runner");
        ResolveInfo pdfReader = new ResolveInfo();
        pdfReader.activityInfo = new ActivityInfo();
        pdfReader.activityInfo.packageName = "com.example.reader";
        pdfReader.activityInfo.name = "Reader";
        // Gives the package manager an activity that accepts a PDF send intent.
        shadowOf(app.top().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("application/pdf"), pdfReader);

        // The first intent recorded in outside wraps the actual send intent in EXTRA_INTENT, as a
        // chooser does.
        Intent send = app.click(R.id.share).outside.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.appsflyer.analytics.fileprovider/overview/overview_chart.pdf", uri.toString());
        assertEquals("application/pdf", send.getType());
        // Without the read grant, the receiving app could not open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream pdf = app.top().getContentResolver().openInputStream(uri)) {
            // The first four bytes read back through the content resolver must be the PDF header.
            assertEquals("%PDF", new String(new byte[]{(byte) pdf.read(), (byte) pdf.read(), (byte) pdf.read(), (byte) pdf.read()}));
        }
        // The chart image written next to the PDF, under the external files dir "overview", is 700
        // px wide.
        assertEquals(700, BitmapFactory.decodeFile(new File(app.top().getExternalFilesDir("overview"), "overview_chart").getPath()).getWidth());
        // shareView is private to DashboardActivity, so it is read by reflection.
        View share = (View) field(app.top(), DashboardActivity.class, "shareView");
        assertEquals("Runner", ((TextView) share.findViewById(R.id.share_title)).getText().toString());
        assertEquals(text(R.id.filter_date_range), ((TextView) share.findViewById(R.id.share_date)).getText().toString());
        assertEquals(kpi("Installs"), ((TextView) share.findViewById(R.id.share_value)).getText().toString());
        assertTrue(((TextView) share.findViewById(R.id.share_filters)).getText().toString().contains("Media sources: All"));
        // The shared legend has one child more than the screen legend has rows.
        assertEquals(legend().size(), ((ViewGroup) share.findViewById(R.id.share_legend)).getChildCount() - 1);
    }

    @Test
    public void aBarSetWithNoEntriesDrawsNothingAndKeepsTheBarsInTheChartArea() {
        openAppOverview("com.example.runner");
        BarChart chart = app.top().findViewById(R.id.bar_chart);
        Bitmap days = chart.getChartBitmap();
        // An empty set is put ahead of the shown one, with the same bar width, so any space it
        // took or anything it drew would change the bitmap.
        BarData withEmpty = new BarData(Arrays.asList(new BarDataSet(new ArrayList<>(), ""), chart.getData().getDataSetByIndex(0)));
        withEmpty.setBarWidth(chart.getData().getBarWidth());
        chart.setData(withEmpty);

        assertTrue(days.sameAs(chart.getChartBitmap()));
    }

    @Test
    public void aChartCardFromTheOneArgumentConstructorDetaches() {
        openAppOverview("com.example.runner");
        ViewGroup content = app.top().findViewById(android.R.id.content);
        ChartView card = new ChartView(app.top());
        content.addView(card);
        content.removeView(card);
        // A card made with only a Context must leave its parent cleanly when removed.
        assertNull(card.getParent());
    }

    private void openAccountOverview() {
        app.signIn("dana@example.com", "Dana12345");
        app.menu(R.id.action_account_overview);
    }

    private void openAppOverview(String appId) {
        app.signIn("dana@example.com", "Dana12345");
        // The apps list row showing this app id is tapped.
        tap(app.top().findViewById(R.id.apps_list), appId);
    }

    private String text(int id) {
        return ((TextView) app.top().findViewById(id)).getText().toString();
    }

    private View drawer() {
        return app.top().findViewById(R.id.dashboard_filter_drawer);
    }

    private void clickIn(int parent, int id) {
        // Scoped to a parent because apply_btn exists in both the date picker and the filter
        // drawer.
        app.top().findViewById(parent).findViewById(id).performClick();
        app.settle();
    }

    /** Taps the row showing the text inside the given view (the filter drawer slides in only on drawn frames). */
    private void tap(View parent, String text) {
        View view = AppDriver.find(parent, text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        app.settle();
    }

    private static void touch(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same point 50 ms apart make a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private List<BarEntry> entries() {
        // Only the first data set is read; it holds one entry per day.
        IBarDataSet set = ((BarChart) app.top().findViewById(R.id.bar_chart)).getData().getDataSetByIndex(0);
        List<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) entries.add(set.getEntryForIndex(i));
        return entries;
    }

    private static float total(List<BarEntry> days) {
        float total = 0;
        for (BarEntry day : days) total += day.getY();
        return total;
    }

    private static float stack(List<BarEntry> days, int index) {
        float total = 0;
        // Needs stacked entries: getYVals is null for plain bars.
        for (BarEntry day : days) total += day.getYVals()[index];
        return total;
    }

    /** Each legend row: label, value, percent. */
    private List<String[]> legend() {
        ViewGroup legend = app.top().findViewById(R.id.dashboard_legend);
        List<String[]> rows = new ArrayList<>();
        for (int i = 0; i < legend.getChildCount(); i++) {
            View row = legend.getChildAt(i);
            // Children without a label view are not rows and are skipped.
            if (row.findViewById(R.id.legend_label) == null) continue;
            rows.add(new String[]{((TextView) row.findViewById(R.id.legend_label)).getText().toString(),
                    ((TextView) row.findViewById(R.id.legend_value)).getText().toString(),
                    ((TextView) row.findViewById(R.id.legend_percent)).getText().toString()});
        }
        return rows;
    }

    private static List<String> labels(List<String[]> legend) {
        List<String> labels = new ArrayList<>();
        for (String[] row : legend) labels.add(row[0]);
        return labels;
    }

    private static List<String> sorted(List<String> list) {
        // Sorts in place and returns the same list.
        Collections.sort(list);
        return list;
    }

    private List<KPIView> kpis() {
        // The KPI views sit in the first child of dashboard_kpis.
        ViewGroup strip = (ViewGroup) ((ViewGroup) app.top().findViewById(R.id.dashboard_kpis)).getChildAt(0);
        List<KPIView> kpis = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            // Hidden KPIs are left out, so metrics removed by the filter drawer drop out of
            // kpiNames().
            if (strip.getChildAt(i).getVisibility() == View.VISIBLE) kpis.add((KPIView) strip.getChildAt(i));
        }
        return kpis;
    }

    private List<String> kpiNames() {
        List<String> names = new ArrayList<>();
        for (KPIView kpi : kpis()) names.add(kpi.getName().toString());
        return names;
    }

    private KPIView kpiView(String name) {
        for (KPIView kpi : kpis()) if (kpi.getName().toString().equals(name)) return kpi;
        // Fails the test when no visible KPI has that name.
        throw new AssertionError("No KPI " + name);
    }

    private String kpi(String name) {
        return kpiView(name).getValue().toString();
    }

    private List<String> listItems() {
        ViewGroup list = drawer().findViewById(R.id.filters_list);
        List<String> items = new ArrayList<>();
        // Reads only rows that are children of the list at the time of the call.
        for (int i = 0; i < list.getChildCount(); i++) items.add(((TextView) list.getChildAt(i).findViewById(R.id.item_name)).getText().toString());
        return items;
    }

    private static String range(LocalDate from, LocalDate to) {
        // Must match the date label exactly: a two-digit day, joined by " - ", in the default
        // locale.
        return DateTimeFormat.forPattern("MMM dd, yyyy").print(from) + " - " + DateTimeFormat.forPattern("MMM dd, yyyy").print(to);
    }

    private static Object field(Object owner, Class<?> type, String name) throws ReflectiveOperationException {
        // getDeclaredField searches only the given class, so the declaring class is passed, e.g.
        // Chart.class for a BarChart.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
