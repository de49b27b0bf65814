// Stand-in for MPAndroidChart, which no registry serves: a pie chart of slices with their values written on them.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.Utils;

/**
 * Slices start at the top and run clockwise. Slices carry no labels and the pie no centre text,
 * and it does not turn, so those settings are only kept.
 */
public class PieChart extends Chart<PieData> {
    private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mRotationEnabled = true;
    private float mEntryLabelTextSize = 13f;
    private int mEntryLabelColor = Color.WHITE;
    private boolean mDrawEntryLabels = true;
    private boolean mDrawCenterText = true;
    private boolean mDrawHoleEnabled = true;
    private boolean mUsePercentValues;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public void setEntryLabelTextSize(float size) {
        mEntryLabelTextSize = size;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHoleEnabled = enabled;
    }

    /**
     * Writes each slice's share of the total, 0 to 100, instead of its value.
     */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    @Override
    protected void drawChart(Canvas c) {
        PieDataSet set = mData.getDataSetByIndex(0);
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += set.getEntryForIndex(i).getY();
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - Utils.convertDpToPixel(8f);
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        mValuePaint.setTextSize(Utils.convertDpToPixel(mData.getValueTextSize()));
        mValuePaint.setColor(mData.getValueTextColor());
        float angle = 270f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float value = set.getEntryForIndex(i).getY();
            float sweep = value / total * 360f * mAnimator.getPhaseY();
            mSlicePaint.setStyle(Paint.Style.FILL);
            mSlicePaint.setColor(set.getColor(i));
            c.drawArc(oval, angle, sweep, true, mSlicePaint);
            mSlicePaint.setStyle(Paint.Style.STROKE);
            mSlicePaint.setColor(Color.WHITE);
            // Slice space becomes a white outline drawn over each slice, outer edge included,
            // while the library leaves gaps between the slices instead.
            mSlicePaint.setStrokeWidth(Utils.convertDpToPixel(set.getSliceSpace()));
            c.drawArc(oval, angle, sweep, true, mSlicePaint);
            double middle = Math.toRadians(angle + sweep / 2f);
            String text = mData.getValueFormatter().getFormattedValue(mUsePercentValues ? value / total * 100f : value);
            c.drawText(text, cx + (float) Math.cos(middle) * radius * 0.6f, cy + (float) Math.sin(middle) * radius * 0.6f, mValuePaint);
            angle += sweep;
        }
        if (mDrawHoleEnabled) {
            mSlicePaint.setStyle(Paint.Style.FILL);
            // The hole is filled with white, the colour the outlines left on the paint. The
            // library also draws a translucent ring around the hole by default, which this stub
            // leaves out.
            c.drawCircle(cx, cy, radius / 2f, mSlicePaint);
        }
    }
}
