// Stand-in for MPAndroidChart, which no registry serves: the labels, grid and line of an axis.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.text.DecimalFormat;

/**
 * Line widths are in dp.
 */
public abstract class AxisBase extends ComponentBase {
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat mDefaultFormat = new DecimalFormat("#,##0.##");
    private IAxisValueFormatter mValueFormatter;
    private int mLabelCount = 6;
    private float mGranularity = 1f;
    private boolean mGranularityEnabled;
    private float mAxisMinimum = Float.NaN;
    private float mAxisMaximum = Float.NaN;
    protected boolean mDrawGridLines = true;
    protected int mGridColor = Color.GRAY;
    protected float mGridLineWidth = 1f;
    protected boolean mDrawAxisLine = true;
    protected int mAxisLineColor = Color.GRAY;
    protected float mAxisLineWidth = 1f;

    public void setLabelCount(int count) {
        // Any count is kept here, while the library clamps it to between 2 and 25.
        mLabelCount = count;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    public void setGranularityEnabled(boolean enabled) {
        mGranularityEnabled = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public void setGridLineWidth(float width) {
        mGridLineWidth = width;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public void setAxisLineWidth(float width) {
        mAxisLineWidth = width;
    }

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }

    /**
     * The minimum set on the axis, else the data's.
     */
    public float resolveMinimum(float dataMin) {
        return Float.isNaN(mAxisMinimum) ? dataMin : mAxisMinimum;
    }

    public float resolveMaximum(float dataMax) {
        return Float.isNaN(mAxisMaximum) ? dataMax : mAxisMaximum;
    }

    /**
     * Label positions in min..max, labelCount of them spread evenly; with granularity on, the
     * step is rounded up to a whole multiple of it and the labels sit on those multiples.
     */
    protected float[] getLabelValues(float min, float max) {
        // This differs from the library, which divides the range by the label count, not one less.
        // The library also rounds the step to a round number and only raises it to at least the
        // granularity.
        double step = (max - min) / (double) Math.max(mLabelCount - 1, 1);
        if (mGranularityEnabled) {
            step = Math.ceil(step / mGranularity) * mGranularity;
        }
        if (!(step > 0)) {
            return new float[]{min};
        }
        double first = mGranularityEnabled ? Math.ceil(min / step) * step : min;
        float[] values = new float[Math.max(0, (int) Math.floor((max - first) / step + 1e-6) + 1)];
        for (int i = 0; i < values.length; i++) {
            values[i] = (float) (first + i * step);
        }
        return values;
    }

    protected String getLabel(float value) {
        return mValueFormatter != null ? mValueFormatter.getFormattedValue(value, this) : mDefaultFormat.format(value);
    }

    protected Paint getLabelPaint(Paint.Align align) {
        mLabelPaint.setTextSize(Utils.convertDpToPixel(mTextSize));
        mLabelPaint.setColor(mTextColor);
        mLabelPaint.setTypeface(mTypeface);
        mLabelPaint.setTextAlign(align);
        return mLabelPaint;
    }

    protected void drawLine(Canvas c, float x1, float y1, float x2, float y2, int color, float width) {
        mLinePaint.setColor(color);
        mLinePaint.setStrokeWidth(Utils.convertDpToPixel(width));
        c.drawLine(x1, y1, x2, y2, mLinePaint);
    }
}
