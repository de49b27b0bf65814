/*
 * Checks how DateRangeNavigation shifts a range back or forward by its own length, how each
 * DateRange preset resolves against a given now, and that StringProvider labels the yesterday
 * range.
 */
package com.appsflyer.analytics.dashboard.utils;

import static org.junit.Assert.assertEquals;

import android.support.v4.util.Pair;

import com.appsflyer.analytics.R;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateRangeNavigationTest {

    @Test
    public void movesARangeByItsOwnLength() {
        // Mar 10 15:00 to Mar 16 09:00 spans seven calendar days. The times are dropped, so PREV
        // gives Mar 3 at midnight to Mar 9, and NEXT gives Mar 17 to 23, each ending 59 ms past
        // 23:59:59.
        DateTime start = new DateTime(2026, 3, 10, 15, 0);
        DateTime end = new DateTime(2026, 3, 16, 9, 0);

        Pair<DateTime, DateTime> prev = DateRangeNavigation.PREV.from(start, end);
        assertEquals(new DateTime(2026, 3, 3, 0, 0), prev.first);
        assertEquals(new DateTime(2026, 3, 9, 23, 59, 59, 59), prev.second);

        Pair<DateTime, DateTime> next = DateRangeNavigation.NEXT.from(start, end);
        assertEquals(new DateTime(2026, 3, 17, 0, 0), next.first);
        assertEquals(new DateTime(2026, 3, 23, 23, 59, 59, 59), next.second);

        // A one-day range moves by one whole day.
        Pair<DateTime, DateTime> dayBefore = DateRangeNavigation.PREV.from(start, start);
        assertEquals(new DateTime(2026, 3, 9, 0, 0), dayBefore.first);
        assertEquals(new DateTime(2026, 3, 9, 23, 59, 59, 59), dayBefore.second);
    }

    @Test
    public void presetsRunFromWholeDaysToNowOrToTheirLastDay() {
        // TODAY and LAST_30 start at midnight and end at now; LAST_30 starts 30 days back, which
        // is Feb 14 after a 28-day February.
        DateTime now = new DateTime(2026, 3, 16, 15, 0);
        assertEquals(Pair.create(new DateTime(2026, 3, 16, 0, 0), now), DateRange.TODAY.from(now));
        assertEquals(Pair.create(new DateTime(2026, 3, 15, 0, 0), new DateTime(2026, 3, 15, 23, 59, 59, 59)), DateRange.YESTERDAY.from(now));
        assertEquals(Pair.create(new DateTime(2026, 2, 14, 0, 0), now), DateRange.LAST_30.from(now));
        // The month presets keep now's time of day: THIS_MO starts Mar 1 at 15:00, and LAST_MO
        // runs from Feb 1 to Feb 28, both at 15:00.
        assertEquals(Pair.create(new DateTime(2026, 3, 1, 15, 0), now), DateRange.THIS_MO.from(now));
        assertEquals(Pair.create(new DateTime(2026, 2, 1, 15, 0), new DateTime(2026, 2, 28, 15, 0)), DateRange.LAST_MO.from(now));
    }

    @Test
    public void yesterdaysRangeIsLabelledYesterday() {
        // Uses the real current time, since the label is judged against today.
        Pair<DateTime, DateTime> yesterday = DateRange.YESTERDAY.from(DateTime.now());
        assertEquals(R.string.date_picker_yesterday, new StringProvider().getLabelFor(yesterday.first, yesterday.second));
    }
}
