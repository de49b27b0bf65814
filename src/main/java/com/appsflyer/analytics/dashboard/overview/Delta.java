/*
 * Percent change of a current KPI total against the previous total, formatted for display.
 */
package com.appsflyer.analytics.dashboard.overview;

import com.appsflyer.analytics.dashboard.utils.NumberFormatter;

import javax.inject.Inject;

public final class Delta {

    @Inject
    NumberFormatter numberFormatter;
    private final float current;
    private final float previous;

    Delta(float current, float pervious) {
        DaggerOverviewComponent.builder().build().inject(this);
        this.current = current;
        this.previous = pervious;
    }

    float getDeltaNum() {
        // E.g. 150 against 100: 150 * 100 / 100 - 100 = 50.
        return current * 100f / previous - 100;
    }

    public String getDeltaPercent() {
        // A zero previous total gives the invalid text; the int cast truncates 12.7 to 12.
        return isValid() ? numberFormatter.toPercentStr((int) getDeltaNum()) : numberFormatter.toInvalidNumberStr();
    }

    boolean isValid() {
        return 0 != previous;
    }
}
