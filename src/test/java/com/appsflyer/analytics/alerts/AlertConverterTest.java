/*
 * Tests that one alert's JSON turns into its list row and its detail grids. The converter is built
 * through its generated factory with a number formatter, and its labels are read from the app's
 * string resources. Each grid is flattened into alternating title and content texts, so one list
 * comparison checks both its labels and its values.
 */
package com.appsflyer.analytics.alerts;

import static org.junit.Assert.assertEquals;

import com.appsflyer.analytics.apps.filter.Platform;
import com.appsflyer.analytics.dashboard.utils.NumberFormatter_Factory;
import com.appsflyer.analytics.data.model.alerts.Alert;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class AlertConverterTest {

    /**
     * Yields title, content, title, content and so on for each cell, in cell order.
     */
    private static List<String> texts(AlertDetail detail) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < detail.getSize(); i++) {
            texts.add(detail.get(i).getTitle());
            texts.add(detail.get(i).getContent());
        }
        return texts;
    }

    /**
     * The JSON uses single quotes, which Gson's fromJson accepts because it reads leniently.
     */
    private static AlertWrapper convert(String json) {
        AlertConverter converter = AlertConverter_Factory.create(NumberFormatter_Factory.create()).get();
        // The fetcher has to be set before convert, because the grid labels such as "Type" come
        // from resources through it.
        converter.setStringFetcher(RuntimeEnvironment.getApplication()::getString);
        return converter.convert(new Gson().fromJson(json, Alert.class));
    }

    @Test
    public void makesTheListRowAndOneDetailGridForTheRuleAndEachResult() {
        TimeZone zone = TimeZone.getDefault();
        // The device zone is switched to Tokyo to show that the shown time does not move with it;
        // the finally block puts the JVM's zone back for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        AlertWrapper wrapper;
        try {
            wrapper = convert("{'alert_id': 'alert-4', 'name': 'Revenue below target', 'priority': 1,"
                    + " 'tz_currency': 'USD', 'last_triggered': '2026-03-05T10:15:30.000Z', 'prompt_info': {'app':"
                    + "  {'value': 'id1000000002', 'label': 'Puzzle Box', 'platform': 'ios', 'iconUrl': ''}},"
                    + " 'config': {'rule': 'below', 'type': 'conditional', 'compared_to': 'threshold',"
                    + "  'min_sample_size': 10000, 'query': {'topics': ['revenue'], 'groupings': ['media_source'],"
                    + "  'filters': {'media_source': ['Apple Search Ads']}}}, 'last_triggered_result': ["
                    + "  {'media_source': 'Apple Search Ads', 'value-before': '14000', 'value-after': '8200', 'result': '-41%'},"
                    + "  {'media_source': 'Facebook Ads', 'value-before': 'none', 'value-after': '900', 'result': '-10%'}]}");
        } finally {
            TimeZone.setDefault(zone);
        }

        // The time is the UTC instant the server wrote, whatever the device's zone (Tokyo above).
        assertEquals(new AlertsItem("alert-4", "Revenue below target", "Revenue · Below · Threshold", Priority.HIGH,
                Instant.parse("2026-03-05T10:15:30Z").toEpochMilli(), "Puzzle Box", "id1000000002", Platform.IOS, ""),
                wrapper.getAlertShort());
        // One grid describes the rule, and one follows for each of the two triggered results.
        assertEquals(3, wrapper.getDetailFields().size());
        // As a revenue KPI in USD, the minimum sample 10000 shows as "$10K", and the rule's single
        // filter value is listed under its grouping.
        assertEquals(Arrays.asList("Type", "Conditional", "KPI", "Revenue", "Rule", "Below", "Compared to", "Threshold",
                "Threshold", "$10K", "Media source", "Apple Search Ads"), texts(wrapper.getDetailFields().get(0)));
        assertEquals(Arrays.asList("Media source", "Apple Search Ads", "Before", "$14K", "After", "$8.2K", "Change", "-41%"),
                texts(wrapper.getDetailFields().get(1)));
        // A 'none' value shows as "N/A", and 900 stays unabbreviated as "$900".
        assertEquals(Arrays.asList("Media source", "Facebook Ads", "Before", "N/A", "After", "$900", "Change", "-10%"),
                texts(wrapper.getDetailFields().get(2)));
    }

    @Test
    public void aRuleWithoutFilterWatchesAllValuesAndPlainKpisHaveNoCurrency() {
        // No name, priority, app or trigger time is given, and the filters object is empty.
        AlertWrapper wrapper = convert("{'alert_id': 'alert-5', 'tz_currency': 'USD',"
                + " 'config': {'rule': 'decrease', 'type': 'aggregated', 'compared_to': 'previous_day', 'min_sample_size': 1500,"
                + "  'query': {'topics': ['installs'], 'groupings': ['country'], 'filters': {}}}}");

        // Installs are a plain count, so 1500 shows as "1.5K" with no currency sign despite
        // tz_currency, and an empty filter shows "All".
        assertEquals(Arrays.asList("Type", "Aggregated", "KPI", "Installs", "Rule", "Decrease", "Compared to", "Previous day",
                "Threshold", "1.5K", "Country", "All"), texts(wrapper.getDetailFields().get(0)));
        assertEquals(0L, wrapper.getAlertShort().getAlertTime());
        // An explicit null time also gives 0, even for an alert with no config at all.
        assertEquals("an alert that never fired", 0L, convert("{'last_triggered': null}").getAlertShort().getAlertTime());
    }
}
