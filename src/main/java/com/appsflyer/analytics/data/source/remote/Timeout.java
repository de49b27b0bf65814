/*
 * Chooses the read timeout for metrics requests from the length of their date range, counted in
 * whole days between the local dates of two times.
 */
package com.appsflyer.analytics.data.source.remote;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;

public enum Timeout {
    LESS_2_WEEKS_SEC(60),
    LESS_2_MO_SEC(120),
    DEFAULT_SEC(180);

    private final int sec;

    Timeout(int seconds) {
        sec = seconds;
    }

    public int getSec() {
        return sec;
    }

    /**
     * Example: 14 days maps to 60 seconds, 15 and 61 to 120, and 62 to 180; negative spans land in
     * the first case.
     */
    private static Timeout get(int days){
        if (days <= 14)
            return LESS_2_WEEKS_SEC;
        else if (days <= 61){
            return LESS_2_MO_SEC;
        } else {
            return DEFAULT_SEC;
        }
    }

    public static Timeout get(DateTime startTime, DateTime endTime){
        LocalDate start = startTime.toLocalDate();
        LocalDate end = endTime.toLocalDate();
        Days days = Days.daysBetween(start, end);
        return get(days.getDays());
    }
}
