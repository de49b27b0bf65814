/*
 * Bar chart view that swaps in a renderer clipping each bar to rounded top corners, with the
 * corner radius read from the layout's radius attribute or set later through setRadius.
 */
package com.appsflyer.analytics.util.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;

public class AppsFlyerBarChart extends BarChart {

    public AppsFlyerBarChart(Context context) {
        super(context);
    }

    public AppsFlyerBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(attrs);
    }

    public AppsFlyerBarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(attrs);
    }

    private void initialize(AttributeSet attrs) {
        // The renderer must be installed before the radius is applied, because the next lines cast
        // mRenderer to the rounding renderer.
        setRenderer(new RoundCornersBarChartRenderer(this, mAnimator, mViewPortHandler));

        // A missing attribute yields 0, which draws square corners.
        int radius = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "radius", 0);
        ((RoundCornersBarChartRenderer) mRenderer).setRadius(radius);
    }

    public void setRadius(int radius) {
        ((RoundCornersBarChartRenderer) mRenderer).setRadius(radius);
    }
}
