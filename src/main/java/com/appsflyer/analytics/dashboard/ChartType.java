/*
 * Picks the chart style used for each ServerTopic metric and the drawable shown when that chart
 * has no data. Count metrics draw as BAR and the CVR ratio draws as LINE. Every other topic falls
 * to NONE, which reuses the line placeholder.
 */
package com.appsflyer.analytics.dashboard;

import com.appsflyer.analytics.R;
import com.appsflyer.analytics.data.model.metrics.ServerTopic;

public enum ChartType {
    BAR {
        @Override
        public int getEmptyImage() {
            return R.drawable.empty_chart_bars;
        }
    }, LINE {
        @Override
        public int getEmptyImage() {
            return R.drawable.empty_chart_line;
        }
    }, NONE {
        @Override
        public int getEmptyImage() {
            return LINE.getEmptyImage();
        }
    };

    public static ChartType getChartType(ServerTopic metric) {
        switch (metric) {
            case INSTALLS:
            case IMPRESSIONS:
            case CLICKS:
            case COST:
            case REVENUE:
            case LOYALS:
            case SESSIONS:
            case UNINSTALLS:
                return BAR;

            case CVR:
                return LINE;

            // Any topic not named in a case above lands here. Passing a null metric throws
            // NullPointerException from the switch itself.
            default:
                return NONE;
        }
    }

    public abstract int getEmptyImage();
}
