// Stand-in for MPAndroidChart, which no registry serves: a bar chart drawn by its renderer, which the app may replace.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.highlight.BarHighlighter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;

/**
 * A highlight always covers the whole stacked bar.
 */
public class BarChart extends BarLineChartBase<BarData> implements BarDataProvider {
    protected BarChartRenderer mRenderer = new BarChartRenderer(this, mAnimator, mViewPortHandler);
    private boolean mHighlightFullBarEnabled;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHighlighter = new BarHighlighter(this);
    }

    public void setRenderer(BarChartRenderer renderer) {
        mRenderer = renderer;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        // The flag is only stored, whereas in MPAndroidChart it chooses between highlighting one
        // stacked segment and the whole bar.
        mHighlightFullBarEnabled = enabled;
    }

    @Override
    public BarData getBarData() {
        return mData;
    }

    /**
     * No shadow setting is offered.
     */
    @Override
    public boolean isDrawBarShadowEnabled() {
        return false;
    }

    /**
     * No axis inversion is offered.
     */
    @Override
    public boolean isInverted(YAxis.AxisDependency axis) {
        return false;
    }

    @Override
    protected float getXSpace() {
        // Always pads by half a bar width on each side, which MPAndroidChart does only after
        // setFitBars(true).
        return mData.getBarWidth() / 2f;
    }

    @Override
    protected void drawData(Canvas c) {
        mRenderer.drawData(c);
    }

    @Override
    protected void drawHighlights(Canvas c, Highlight[] highlights) {
        mRenderer.drawHighlighted(c, highlights);
    }
}
