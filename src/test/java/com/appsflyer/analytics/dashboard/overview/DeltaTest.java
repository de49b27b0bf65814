/*
 * Delta compares a value with the previous range's value, giving the percent change without its
 * sign and a trend of UP, DOWN or NO.
 */
package com.appsflyer.analytics.dashboard.overview;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DeltaTest {

    @Test
    public void changeAgainstThePreviousRangeWithItsTrendAndNAWithoutOne() {
        // 150 against 120 is +30/120 = 25%; 87 against 100 is -13%, shown as 13% with DOWN at 180
        // degrees; a previous value of 0 gives N/A and no trend.
        Delta up = new Delta(150, 120), down = new Delta(87, 100), flat = new Delta(40, 40), none = new Delta(40, 0);
        assertEquals("25%", up.getDeltaPercent());
        assertEquals(TREND.UP, TREND.getTrend(up));
        assertEquals("13%", down.getDeltaPercent());
        assertEquals(TREND.DOWN, TREND.getTrend(down));
        assertEquals(180f, TREND.getTrend(down).getDegree(), 0);
        assertEquals("0%", flat.getDeltaPercent());
        assertEquals(TREND.NO, TREND.getTrend(flat));
        assertEquals("N/A", none.getDeltaPercent());
        assertEquals(TREND.NO, TREND.getTrend(none));
    }
}
