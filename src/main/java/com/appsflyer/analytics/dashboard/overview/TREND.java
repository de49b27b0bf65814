package com.appsflyer.analytics.dashboard.overview;

/**
 * Direction of a change against the previous range, with the x rotation of the up-pointing trend
 * arrow that shows it. A change that can't be computed (previous 0) or is 0 has no trend.
 */
public enum TREND {
    UP(0f), DOWN(180f), NO(0f);

    private final float degree;

    TREND(float degree) {
        this.degree = degree;
    }

    public static TREND getTrend(Delta delta) {
        if (!delta.isValid() || delta.getDeltaNum() == 0) {
            return NO;
        }
        return delta.getDeltaNum() > 0 ? UP : DOWN;
    }

    public float getDegree() {
        return degree;
    }
}
