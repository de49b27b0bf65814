package com.appsflyer.analytics.alerts;

import android.support.annotation.StringRes;

import com.appsflyer.analytics.R;
import com.appsflyer.analytics.dashboard.utils.NumberFormatter;
import com.appsflyer.analytics.data.model.alerts.Alert;
import com.appsflyer.analytics.data.model.alerts.AlertApp;
import com.appsflyer.analytics.data.model.alerts.AlertRule;
import com.appsflyer.analytics.data.model.metrics.ServerTopic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Turns a server Alert into what the alert screens show: the list row, then one detail grid for
 * the alert's rule and one for each result that triggered it. Labels come from the string
 * fetcher, which must be set before convert.
 */
public class AlertConverter {
    private static final String VALUE_BEFORE = "value-before";
    private static final String VALUE_AFTER = "value-after";
    private static final String VALUE_RESULT = "result";

    private final NumberFormatter numberFormatter;
    private StringFetcher stringFetcher;

    @Inject
    AlertConverter(NumberFormatter numberFormatter) {
        this.numberFormatter = numberFormatter;
    }

    public void setStringFetcher(StringFetcher stringFetcher) {
        this.stringFetcher = stringFetcher;
    }

    public AlertWrapper convert(Alert alert) {
        AlertRule rule = alert.getAlertRule();
        AlertApp app = alert.getApp();
        ServerTopic topic = getTopic(rule.getTopic());
        String currency = alert.getCurrency();
        String kpi = toLabel(rule.getTopic());
        String trend = toLabel(rule.getTrend());
        String duration = toLabel(rule.getDuration());
        String grouping = toLabel(rule.getGrouping());
        String description = String.format(getString(R.string.alert_description_format), kpi, trend, duration);
        AlertsItem item = new AlertsItem(alert.getId(), alert.getAlertName(), description, alert.getPriority(),
                alert.getTime(), app.getAppName(), app.getAppPackage(), app.getAppPlatform(), app.getAppIcon());

        List<AlertDetail> details = new ArrayList<>(alert.getValues().size() + 1);
        details.add(new AlertDetail(Arrays.asList(
                pair(R.string.alert_detail_type, getTypeLabel(rule)),
                pair(R.string.alert_detail_kpi, kpi),
                pair(R.string.alert_detail_rule, trend),
                pair(R.string.alert_detail_compared_to, duration),
                pair(R.string.alert_detail_threshold,
                        numberFormatter.toKpiString((float) rule.getThreshold(), topic, currency)),
                // No filter value means the rule watches every value of the grouping.
                new StringPair(grouping, rule.getFilter().isEmpty() ? getString(R.string.filter_all) : rule.getFilter()))));
        for (Map<String, String> values : alert.getValues()) {
            details.add(new AlertDetail(Arrays.asList(
                    new StringPair(grouping, get(values, rule.getGrouping())),
                    pair(R.string.alert_detail_before, toNumber(get(values, VALUE_BEFORE), topic, currency)),
                    pair(R.string.alert_detail_after, toNumber(get(values, VALUE_AFTER), topic, currency)),
                    pair(R.string.alert_detail_change, get(values, VALUE_RESULT)))));
        }
        return new AlertWrapper(item, details);
    }

    private String get(Map<String, String> values, String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    private String getString(@StringRes int resId) {
        return stringFetcher.getViewString(resId);
    }

    /**
     * A topic the metrics don't know becomes NONE, which formats as a plain number.
     */
    private ServerTopic getTopic(String topic) {
        for (ServerTopic serverTopic : ServerTopic.values()) {
            if (serverTopic.getTopic().equals(topic)) {
                return serverTopic;
            }
        }
        return ServerTopic.NONE;
    }

    private String getTypeLabel(AlertRule rule) {
        switch (rule.getType()) {
            case AGGREGATED:
                return getString(R.string.alert_type_aggregated);
            case CONDITIONAL:
                return getString(R.string.alert_type_conditional);
            default:
                return "";
        }
    }

    private StringPair pair(@StringRes int title, String content) {
        return new StringPair(getString(title), content);
    }

    /**
     * Shows a server key as a label: "previous_day" gives "Previous day".
     */
    private String toLabel(String key) {
        String label = key.replace('_', ' ');
        return label.isEmpty() ? label : Character.toUpperCase(label.charAt(0)) + label.substring(1);
    }

    /**
     * Money topics get the alert's currency; text that is no number shows as N/A.
     */
    private String toNumber(String value, ServerTopic topic, String currency) {
        try {
            return numberFormatter.toKpiString(Float.parseFloat(value), topic, currency);
        } catch (NumberFormatException e) {
            return numberFormatter.toInvalidNumberStr();
        }
    }

    /**
     * Gives the converter its labels in the language of the screen that shows the alerts.
     */
    public interface StringFetcher {
        String getViewString(@StringRes int resId);
    }
}
