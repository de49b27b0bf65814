package com.appsflyer.analytics.dashboard.filter;

import org.joda.time.DateTime;

/**
 * A date range picked, shown or applied, as sent over the event bus.
 */
public class DatePickerEvent {
    private final DateTime startDate;
    private final DateTime endDate;

    public DatePickerEvent(DateTime startDate, DateTime endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public DateTime getStartDate() {
        return startDate;
    }

    public DateTime getEndDate() {
        return endDate;
    }
}
