/*
 * Formats dashboard numbers, money, percentages and chart dates as strings, and converts between
 * day counts and epoch milliseconds. Large values are shortened to one decimal with a K, M or B
 * suffix through one shared DecimalFormat, and money strings are prefixed with the currency's
 * US-locale symbol.
 */
package com.appsflyer.analytics.dashboard.utils;

import com.appsflyer.analytics.data.model.metrics.MetricsResponse;
import com.appsflyer.analytics.data.model.metrics.ServerTopic;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class NumberFormatter {
    private static final DateTimeFormatter CHART_FMT = DateTimeFormat.forPattern("MMM dd");
    /**
     * Keeps at most one fractional digit, rounded half up by the static block, so 1.25 becomes
     * 1.3.
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#.#");

    static {
        DECIMAL_FORMAT.setRoundingMode(RoundingMode.HALF_UP);
    }

    @Inject NumberFormatter() {
    }

    /**
     * Falls back to USD for an empty list; otherwise the first response decides.
     */
    public static String getCurrency(List<MetricsResponse> responses) {
        return responses.isEmpty() ? "USD" : responses.get(0).getCurrency();
    }

    /**
     * Unknown or null codes throw from Currency.getInstance and yield no symbol; "USD" gives "$".
     */
    private String getCurrencySymbol(String currency) {
        try {
            return Currency.getInstance(currency).getSymbol(Locale.US);
        } catch (Exception e) {
            return "";
        }
    }

    private String getFormat(DecimalFormat format, float value) {
        return format.format(value);
    }

    private String toBigCurrencyStr(float value, String currency) {
        return getCurrencySymbol(currency) + toBigValueStr(value);
    }

    public long fromDays(long value) {
        return TimeUnit.MILLISECONDS.convert(value, TimeUnit.DAYS);
    }

    /**
     * Parses the text before the first %: "12%" gives 12, while "12.5%" or "abc" give 0.
     */
    public int fromPercentStr(String percent) {
        try {
            return Integer.valueOf(percent.split("%")[0]);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 1500 gives "1.5K" and 1,250,000 gives "1.3M"; below 1000, negatives included, the value is
     * truncated, so 999.9 gives "999".
     */
    public String toBigValueStr(float value) {
        if (value >= 1000 && value < 1_000_000) {
            return getFormat(DECIMAL_FORMAT, value / 1000) + 'K';
        } else if (value >= 1_000_000 && value < 1_000_000_000) {
            return getFormat(DECIMAL_FORMAT, value / 1_000_000) + 'M';
        } else if (value >= 1_000_000_000) {
            return getFormat(DECIMAL_FORMAT, value / 1_000_000_000) + 'B';
        } else {
            return Integer.toString((int) value);
        }
    }

    public String toCurrencyStr(String currency, float revenue) {
        return String.format(Locale.getDefault(), "%s%.2f", getCurrencySymbol(currency), revenue);
    }

    public String toDateStr(long days) {
        return CHART_FMT.print(fromDays(days));
    }

    /**
     * Moves the time to its day's end-of-day time, then truncates that instant's epoch
     * milliseconds to whole days.
     */
    public long toDays(DateTime time) {
        return toDays(time.withTime(23, 59, 59, 59).getMillis());
    }

    public String toFloatStr(float f) {
        return String.format(Locale.getDefault(), "%.2f", f);
    }

    /**
     * Whole values drop their decimals: 3.0 gives "3", and 3.5 gives "3.50".
     */
    public String toIntOrFloatStr(float f) {
        int i = (int) f;
        if (f == i) {
            return String.format(Locale.getDefault(), "%d", i);
        } else {
            return String.format(Locale.getDefault(), "%.2f", f);
        }
    }

    /**
     * Only REVENUE and COST carry a currency symbol, so 2500 in USD gives "$2.5K".
     */
    public String toKpiString(float kpiValue, ServerTopic kpiName, String currency) {
        switch (kpiName) {
            case REVENUE:
            case COST:
                return toBigCurrencyStr(kpiValue, currency);

            default:
                return toBigValueStr(kpiValue);
        }
    }

    public String toPercentFloatStr(float f) {
        return String.format(Locale.getDefault(), "%.2f%%", f);
    }

    /**
     * The sign is dropped, so -12 gives "12%".
     */
    public String toPercentStr(int percent) {
        return String.format(Locale.getDefault(), "%d%%", Math.abs(percent));
    }

    /**
     * Truncates, so 86,399,999 ms is still 0 days.
     */
    private long toDays(long value) {
        return TimeUnit.DAYS.convert(value, TimeUnit.MILLISECONDS);
    }

    public String toInvalidNumberStr() {
        return "N/A";
    }
}
