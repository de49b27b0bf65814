/*
 * Checks how NumberFormatter shortens large values, prefixes money topics with a currency symbol,
 * prints percents and the invalid marker, and turns a date into a chart day and back.
 */
package com.appsflyer.analytics.dashboard.utils;

import static org.junit.Assert.assertEquals;

import com.appsflyer.analytics.data.model.metrics.ServerTopic;

import org.joda.time.DateTime;
import org.junit.Test;

public class NumberFormatterTest {

    private final NumberFormatter formatter = new NumberFormatter();

    @Test
    public void shortensValuesPrefixesMoneyAndDropsTheSignOfPercents() {
        // 999.9 is cut to 999 rather than rounded to 1K; 1250 rounds up to 1.3K, 12000 drops its
        // decimal and 2.46M becomes 2.5M.
        assertEquals("999", formatter.toBigValueStr(999.9f));
        assertEquals("1.3K", formatter.toBigValueStr(1250));
        assertEquals("12K", formatter.toBigValueStr(12_000));
        assertEquals("2.5M", formatter.toBigValueStr(2_460_000));
        assertEquals("1B", formatter.toBigValueStr(1_000_000_000));
        // Revenue and cost get the currency's symbol; clicks stay plain even when given USD.
        assertEquals("$1.2K", formatter.toKpiString(1234, ServerTopic.REVENUE, "USD"));
        assertEquals("€80", formatter.toKpiString(80, ServerTopic.COST, "EUR"));
        assertEquals("1.2K", formatter.toKpiString(1234, ServerTopic.CLICKS, "USD"));
        assertEquals("12%", formatter.toPercentStr(-12));
        assertEquals("N/A", formatter.toInvalidNumberStr());
    }

    @Test
    public void aChartDayReadsBackAsItsDate() {
        // The time of day is lost, and the day comes back zero-padded.
        assertEquals("Mar 09", formatter.toDateStr(formatter.toDays(new DateTime(2026, 3, 9, 7, 30))));
    }
}
