// Stand-in for MPAndroidChart, which no registry serves: a chart with x and y axes that a tap highlights.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.MarkerImage;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.ChartHighlighter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineDataProvider;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

/**
 * Every set is drawn against the left axis; the right axis is kept as a setting and not drawn.
 * The view shows the whole x range, or a window of the maximum visible range starting at the x
 * moved to; there are no zoom or drag gestures, so the zoom and scale settings are only kept.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> implements BarLineDataProvider {
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis();
    protected final YAxis mAxisRight = new YAxis();
    protected final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected ChartHighlighter mHighlighter = new ChartHighlighter(this);
    private MarkerImage mMarker;
    private float mExtraRightOffset;
    private float mVisibleXRangeMinimum;
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;
    private float mViewLeftX = -Float.MAX_VALUE;
    private int mMaxVisibleCount = 100;
    private boolean mDrawGridBackground = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mDoubleTapToZoomEnabled = true;
    private Highlight mLastTapped;
    private float mDownX;
    private float mDownY;

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency axis) {
        // The axis argument is ignored, whereas MPAndroidChart returns the right axis's
        // transformer for right-axis data.
        return mLeftAxisTransformer;
    }

    public void setHighlighter(ChartHighlighter highlighter) {
        mHighlighter = highlighter;
    }

    public Highlight getHighlightByTouchPoint(float x, float y) {
        return mData == null ? null : mHighlighter.getHighlight(x, y);
    }

    public void setMarker(MarkerImage marker) {
        mMarker = marker;
    }

    /**
     * In dp.
     */
    public void setExtraRightOffset(float offset) {
        mExtraRightOffset = offset;
    }

    public void setMaxVisibleValueCount(int count) {
        // Stored but never read here; in MPAndroidChart the count decides whether value labels are
        // drawn.
        mMaxVisibleCount = count;
    }

    public void setDrawGridBackground(boolean enabled) {
        // Stored but never read: no grid background is drawn, whereas MPAndroidChart fills one by
        // default.
        mDrawGridBackground = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setVisibleXRangeMinimum(float range) {
        mVisibleXRangeMinimum = range;
    }

    public void setVisibleXRangeMaximum(float range) {
        mVisibleXRangeMaximum = range;
        invalidate();
    }

    public void moveViewToX(float x) {
        mViewLeftX = x;
        invalidate();
    }

    /**
     * Back to the start of the x range.
     */
    public void fitScreen() {
        mViewLeftX = -Float.MAX_VALUE;
        invalidate();
    }

    public float getXChartMin() {
        return mData == null ? 0f : mData.getXMin() - getXSpace();
    }

    public float getXChartMax() {
        return mData == null ? 0f : mData.getXMax() + getXSpace();
    }

    /**
     * Room left and right of the outer values, in x units.
     */
    protected float getXSpace() {
        return 0f;
    }

    /**
     * A tap selects the value under it, tells the listener, and a second tap on it deselects.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                && Math.hypot(event.getX() - mDownX, event.getY() - mDownY) < Utils.convertDpToPixel(8f)) {
            Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
            // The stub matches only x and the data-set index, whereas MPAndroidChart compares the
            // whole highlight, stack index included. So a tap on another segment of the same
            // stacked bar deselects here instead of moving the highlight.
            if (h != null && mLastTapped != null && h.getX() == mLastTapped.getX()
                    && h.getDataSetIndex() == mLastTapped.getDataSetIndex()) {
                h = null;
            }
            mLastTapped = h;
            highlightValue(h, true);
        }
        return true;
    }

    @Override
    protected void drawChart(Canvas c) {
        float xMin = getXChartMin();
        float xMax = getXChartMax();
        float range = Math.min(xMax - xMin, mVisibleXRangeMaximum);
        float left = Math.max(xMin, Math.min(mViewLeftX, xMax - range));
        float yMin = mAxisLeft.resolveMinimum(mData.getYMin());
        float yMax = mAxisLeft.resolveMaximum(mData.getYMax());
        float pad = Utils.convertDpToPixel(10f);
        mViewPortHandler.setContentRect(pad + mAxisLeft.getRequiredWidth(yMin, yMax), pad,
                getWidth() - pad - Utils.convertDpToPixel(mExtraRightOffset), getHeight() - pad - mXAxis.getRequiredHeight());
        mLeftAxisTransformer.prepare(left, range > 0 ? range : 1f, yMin, yMax > yMin ? yMax - yMin : 1f);
        mAxisLeft.render(c, mViewPortHandler, mLeftAxisTransformer, yMin, yMax);
        mXAxis.render(c, mViewPortHandler, mLeftAxisTransformer, left, left + range);

        int save = c.save();
        c.clipRect(mViewPortHandler.getContentRect());
        drawData(c);
        if (mIndicesToHighlight != null) {
            drawHighlights(c, mIndicesToHighlight);
        }
        c.restoreToCount(save);

        if (mMarker != null && mIndicesToHighlight != null) {
            for (Highlight h : mIndicesToHighlight) {
                Entry e = mData.getEntryForHighlight(h);
                if (e != null) {
                    float[] pt = getPixelFor(e);
                    mMarker.draw(c, pt[0], pt[1]);
                }
            }
        }
    }

    protected float[] getPixelFor(Entry e) {
        float[] pt = {e.getX(), e.getY()};
        mLeftAxisTransformer.pointValuesToPixel(pt);
        return pt;
    }

    protected abstract void drawData(Canvas c);

    protected abstract void drawHighlights(Canvas c, Highlight[] highlights);
}
