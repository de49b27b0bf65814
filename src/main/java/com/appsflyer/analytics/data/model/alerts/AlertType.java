/*
 * Maps an alert's type text to a constant, with UNKNOWN for any text not listed.
 */
package com.appsflyer.analytics.data.model.alerts;

import java.util.HashMap;
import java.util.Map;

public enum AlertType {
    AGGREGATED("aggregated"),
    CONDITIONAL("conditional"),
    UNKNOWN("");
    private static final Map<String, AlertType> types = new HashMap<>(values().length);

    static {
        for (AlertType alertType : values()) {
            types.put(alertType.type, alertType);
        }
    }

    private final String type;

    AlertType(String type) {
        this.type = type;
    }

    /**
     * Lookup is exact and case-sensitive: "Aggregated" gives UNKNOWN, and null returns UNKNOWN
     * before the lookup.
     */
    static AlertType get(String type) {
        if (type == null) {
            return UNKNOWN;
        }
        final AlertType alertType = types.get(type);
        return alertType == null ? UNKNOWN : alertType;
    }
}
