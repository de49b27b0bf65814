/*
 * Maps date ranges and KPI topics to string resource ids for labels. getLabelFor(start, end)
 * rebuilds each preset range anchored at the current time. It returns the label of the first
 * preset whose start and end fall on the same calendar days as the arguments, or -1 when none
 * matches. Topic labels come from a direct switch.
 */
package com.appsflyer.analytics.dashboard.utils;

import android.util.Pair;

import com.appsflyer.analytics.R;
import com.appsflyer.analytics.data.model.metrics.ServerTopic;

import timber.log.Timber;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class StringProvider {

    @Inject StringProvider() {
    }

    /**
     * Every preset ends at today's end-of-day time unless its case moves end itself.
     */
    private Pair<DateTime, DateTime> getDates(DateRange range) {
        DateTime end = new DateTime().withTime(23, 59, 59, 59);
        DateTime start;
        switch (range) {
            case LAST_30_DAYS:
                // 29 days back plus today makes 30 calendar days; LAST_7_DAYS likewise spans 7.
                start = end.minusDays(29).withTimeAtStartOfDay();
                break;

            case LAST_7_DAYS:
                start = end.minusDays(6).withTimeAtStartOfDay();
                break;

            case THIS_MONTH:
                // Keeps end's time of day, which sameRange ignores.
                start = end.dayOfMonth().withMinimumValue();
                break;

            case LAST_MONTH:
                start = end.minusMonths(1).dayOfMonth().withMinimumValue();
                end = start.dayOfMonth().withMaximumValue();
                break;

            case TODAY:
                start = end.withTimeAtStartOfDay();
                break;

            case YESTERDAY:
                // end moves to yesterday and keeps the end-of-day time.
                end = end.minusDays(1);
                start = end.withTimeAtStartOfDay();
                break;

            // All six constants are handled; the default lets Java accept start as definitely
            // assigned.
            default:
                start = end;
                Timber.d("Unknown range getDates: " + range);
                break;
        }
        return new Pair<>(start, end);
    }

    /**
     * Compares calendar days only and ignores time of day; both the start day and the end day must
     * match.
     */
    private boolean sameRange(DateTime start, DateTime end, DateTime target, DateTime daysTo) {
        return Days.daysBetween(start.withTimeAtStartOfDay(), target.withTimeAtStartOfDay()).getDays() == 0 &&
                Days.daysBetween(end.withTimeAtStartOfDay(), daysTo.withTimeAtStartOfDay()).getDays() == 0;
    }

    /**
     * Declaration order decides ties: on day 1 of a month, TODAY and THIS_MONTH both match a range
     * covering only today, and TODAY wins because it comes first.
     */
    public int getLabelFor(DateTime start, DateTime end) {
        for (DateRange range : DateRange.values()) {
            Pair<DateTime, DateTime> dates = getDates(range);
            if (sameRange(dates.first, dates.second, start, end)) {
                return getLabelFor(range);
            }
        }
        return -1;
    }

    /**
     * Every constant has a case, so the log and -1 are not reached for any current constant.
     */
    private int getLabelFor(DateRange range) {
        switch (range) {
            case TODAY:
                return R.string.date_picker_today;

            case YESTERDAY:
                return R.string.date_picker_yesterday;

            case LAST_30_DAYS:
                return R.string.date_picker_last_30_days;

            case THIS_MONTH:
                return R.string.date_picker_this_month;

            case LAST_MONTH:
                return R.string.date_picker_last_month;

            case LAST_7_DAYS:
                return R.string.date_picker_last_7_days;
        }
        Timber.d("GetName: unknown for range " + range);
        return -1;
    }

    /**
     * CVR and CVR_LEGAL share one label; any topic not listed throws.
     */
    public int getLabelFor(ServerTopic topic) {
        switch (topic) {
            case IMPRESSIONS:
                return R.string.kpi_impressions;
            case CLICKS:
                return R.string.kpi_clicks;
            case LOYALS:
                return R.string.kpi_loyals;
            case SESSIONS:
                return R.string.kpi_sessions;
            case UNINSTALLS:
                return R.string.kpi_uninstalls;
            case INSTALLS:
                return R.string.kpi_installs;
            case COST:
                return R.string.kpi_cost;
            case REVENUE:
                return R.string.kpi_revenue;
            case CVR:
            case CVR_LEGAL:
                return R.string.kpi_cvr;
        }
        throw new UnsupportedOperationException("etName: unknown for topic " + topic);
    }

    /**
     * Inside this class, this nested enum shadows the package-level DateRange, so getDates and the
     * label switch use these constants.
     */
    private enum DateRange {
        TODAY,
        YESTERDAY,
        LAST_7_DAYS,
        LAST_30_DAYS,
        THIS_MONTH,
        LAST_MONTH
    }
}
