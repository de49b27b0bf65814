/*
 * Moves a date range one window back or forward while keeping its length: the ends snap to whole
 * days and duration counts the day gap, so days 10 to 16 (duration 6) become 3 to 9 for PREV or 17
 * to 23 for NEXT.
 */
package com.appsflyer.analytics.dashboard.utils;

import android.support.v4.util.Pair;

import org.joda.time.DateTime;
import org.joda.time.Days;

public enum DateRangeNavigation {
    PREV,
    NEXT;

    public Pair<DateTime, DateTime> from(DateTime start, DateTime end) {
        start = start.withTimeAtStartOfDay();
        end = end.withTime(23, 59, 59, 59);
        int duration = Days.daysBetween(start, end.withTimeAtStartOfDay()).getDays();

        switch (this) {
            case PREV:
                end = start.minusDays(1).withTime(23, 59, 59, 59);
                start = end.minusDays(duration).withTimeAtStartOfDay();
                break;
            case NEXT:
                start = end.plusDays(1).withTimeAtStartOfDay();
                end = start.plusDays(duration).withTime(23, 59, 59, 59);
                break;
        }

        return new Pair<>(start, end);
    }
}
