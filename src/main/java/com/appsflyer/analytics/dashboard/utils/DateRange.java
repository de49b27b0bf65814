/*
 * Preset date ranges: each constant maps a current instant to a start/end pair by overriding from,
 * the one abstract method.
 */
package com.appsflyer.analytics.dashboard.utils;

import android.support.v4.util.Pair;

import org.joda.time.DateTime;

public enum DateRange {
    TODAY {
        @Override
        public Pair<DateTime, DateTime> from(DateTime current) {
            return new Pair<>(current.withTime(0, 0, 0, 0), current);
        }
    },
    YESTERDAY {
        @Override
        public Pair<DateTime, DateTime> from(DateTime current) {
            DateTime yesterday = current.minusDays(1).withTime(0, 0, 0, 0);
            return new Pair<>(yesterday, yesterday.withTime(23, 59, 59, 59));
        }
    },
    LAST_7 {
        @Override
        public Pair<DateTime, DateTime> from(DateTime current) {
            // Starts at midnight seven days back, so a current time on day 10 yields day 3 through
            // now.
            return new Pair<>(current.minusDays(7).withTime(0, 0, 0, 0), current);
        }
    },
    LAST_30 {
        @Override
        public Pair<DateTime, DateTime> from(DateTime current) {
            return new Pair<>(current.minusDays(30).withTime(0, 0, 0, 0), current);
        }
    },
    THIS_MO {
        @Override
        public Pair<DateTime, DateTime> from(DateTime current) {
            // Day 1 of the month at current's time of day, not midnight.
            return new Pair<>(current.dayOfMonth().withMinimumValue(),
                    current);
        }
    },
    LAST_MO {
        @Override
        public Pair<DateTime, DateTime> from(DateTime current) {
            // Both ends keep current's time of day: the 15th at 10:00 gives the 1st of the
            // previous month at 10:00 through that month's last day at 10:00.
            DateTime lastMonthStart = current.minusMonths(1).dayOfMonth().withMinimumValue();
            return new Pair<>(lastMonthStart, lastMonthStart.dayOfMonth().withMaximumValue());
        }
    };

    public abstract Pair<DateTime, DateTime> from(DateTime current);
}
