package com.appsflyer.analytics.dashboard.utils;

import static org.junit.Assert.assertEquals;

import android.support.v4.util.Pair;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateRangeNavigationTest {

    @Test
    public void movesARangeByItsOwnLength() {
        DateTime start = new DateTime(2026, 3, 10, 15, 0);
        DateTime end = new DateTime(2026, 3, 16, 9, 0);

        Pair<DateTime, DateTime> prev = DateRangeNavigation.PREV.from(start, end);
        assertEquals(new DateTime(2026, 3, 3, 0, 0), prev.first);
        assertEquals(new DateTime(2026, 3, 9, 23, 59, 59, 59), prev.second);

        Pair<DateTime, DateTime> next = DateRangeNavigation.NEXT.from(start, end);
        assertEquals(new DateTime(2026, 3, 17, 0, 0), next.first);
        assertEquals(new DateTime(2026, 3, 23, 23, 59, 59, 59), next.second);
    }
}
