/*
 * Gson-mapped record of one alert: its id, name, currency, priority, the app it concerns, its rule
 * and the result of its last trigger. The getters convert raw fields: priority goes through
 * Priority.get, the last-trigger text is parsed into epoch milliseconds, and the app is reached
 * through the nested Info object that mirrors the prompt_info JSON.
 */
package com.appsflyer.analytics.data.model.alerts;

import com.appsflyer.analytics.alerts.Priority;
import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public final class Alert {
    /**
     * The 'Z' is quoted, so it is matched as a literal character; it marks UTC, so the text is
     * read in UTC.
     */
    private final static DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    static {
        DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
    private final static String EMPTY_STRING = "";
    private final static String VALUE_AFTER = "value-after";
    private final static String VALUE_BEFORE = "value-before";
    private final static String VALUE_RESULT = "result";
    /**
     * These fields are package-private and have non-null defaults.
     */
    @SerializedName("alert_id") String id = EMPTY_STRING;
    @SerializedName("name") String alertName = EMPTY_STRING;
    @SerializedName("tz_currency") String currency = EMPTY_STRING;
    @SerializedName("last_triggered") String time = EMPTY_STRING;
    /**
     * Defaults to 1 when no value is set.
     */
    @SerializedName("priority") Integer priority = 1;
    @SerializedName("prompt_info") Info appInfo = new Info();
    @SerializedName("config") AlertRule alertRule = new AlertRule();
    @SerializedName("last_triggered_result") List<Map<String, String>> values = Collections.emptyList();

    public String getAlertName() {
        return alertName;
    }

    public AlertRule getAlertRule() {
        return alertRule;
    }

    public AlertApp getApp() {
        // Null when prompt_info is null; otherwise Info.app, which is null only if that nested
        // value was set to null.
        return appInfo == null ? null : appInfo.app;
    }

    public String getCurrency() {
        return currency;
    }

    public String getId() {
        return id;
    }

    public Priority getPriority() {
        return Priority.get(priority);
    }

    /**
     * Returns 0 when last_triggered is null, empty or does not match DATE_FORMAT.
     */
    public long getTime() {
        try {
            // The null check comes first because parse(null) would throw NullPointerException,
            // which the catch below does not handle.
            return time == null ? 0L : DATE_FORMAT.parse(time).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    public List<Map<String, String>> getValues() {
        // Returned as stored, not copied; the default is an immutable empty list.
        return values;
    }

    static final class Info {
        @SerializedName("app") AlertApp app = new AlertApp();
    }
}
