/*
 * Draws a bar data set with MPAndroidChart's usual shadow, fill and border passes, but clips each
 * bar, or each whole stack, to a path with rounded top corners. drawDataSet feeds the data set
 * into the shared bar buffer and converts it to pixels. It then walks the buffer four floats per
 * segment, opening a new canvas clip at the start of every stack and restoring the previous one.
 * The radius field, set by the owning chart, shapes every clip that clipPath builds.
 */
package com.appsflyer.analytics.util.chart;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

class RoundCornersBarChartRenderer extends BarChartRenderer {

    /**
     * Reused across shadow rectangles to avoid allocating one per entry.
     */
    private RectF barShadowRectBuffer = new RectF();
    /**
     * Corner radius in canvas pixels; 0 gives plain rectangular clips.
     */
    private int radius;

    RoundCornersBarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

        mBarBorderPaint.setColor(dataSet.getBarBorderColor());
        mBarBorderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getBarBorderWidth()));

        // Borders are stroked only when the data set asks for a width above zero.
        final boolean drawBorder = dataSet.getBarBorderWidth() > 0.f;

        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();

        // draw the bar shadow before the values
        if (mChart.isDrawBarShadowEnabled()) {
            mShadowPaint.setColor(dataSet.getBarShadowColor());

            BarData barData = mChart.getBarData();

            float barWidth = barData.getBarWidth();
            float barWidthHalf = barWidth / 2.0f;
            float x;

            // Shadows follow the horizontal animation phase; e.g. 10 entries at phaseX 0.55 gives
            // ceil(5.5) = 6 shadows, capped at the entry count.
            for (int i = 0, count = Math.min((int) Math.ceil((float) dataSet.getEntryCount() * phaseX), dataSet.getEntryCount()); i < count; i++) {
                BarEntry e = dataSet.getEntryForIndex(i);

                x = e.getX();

                barShadowRectBuffer.left = x - barWidthHalf;
                barShadowRectBuffer.right = x + barWidthHalf;

                trans.rectValueToPixel(barShadowRectBuffer);

                // Skips shadows that end left of the viewport and stops at the first one that
                // starts beyond its right edge.
                if (!mViewPortHandler.isInBoundsLeft(barShadowRectBuffer.right)) {
                    continue;
                }

                if (!mViewPortHandler.isInBoundsRight(barShadowRectBuffer.left)) {
                    break;
                }

                // Shadows span the full content height regardless of the bar's value.
                barShadowRectBuffer.top = mViewPortHandler.contentTop();
                barShadowRectBuffer.bottom = mViewPortHandler.contentBottom();

                c.drawRect(barShadowRectBuffer, mShadowPaint);
            }
        }

        // initialize the buffer
        BarBuffer buffer = mBarBuffers[index];
        buffer.setPhases(phaseX, phaseY);
        buffer.setDataSet(index);
        buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));
        buffer.setBarWidth(mChart.getBarData().getBarWidth());

        buffer.feed(dataSet);

        // After this call each segment occupies four pixel values: left, top, right, bottom.
        trans.pointValuesToPixel(buffer.buffer);

        final boolean isSingleColor = dataSet.getColors().size() == 1;

        if (isSingleColor) {
            mRenderPaint.setColor(dataSet.getColor());
        }

        // Sentinel meaning no canvas state has been saved yet for this data set.
        int save = Integer.MIN_VALUE;

        for (int j = 0; j < buffer.size(); j += 4) {

            // True at the first segment of each stack; with stack size 2 this is j = 0, 8, 16. The
            // clip runs from the top of the stack's last segment, buffer[j+5] here, down to the
            // bottom of its first segment, buffer[j+3].
            if (j % ((4 * dataSet.getStackSize())) == 0) {

                if (save != Integer.MIN_VALUE) {
                    // Drops the previous stack's clip before saving; otherwise the clips would
                    // intersect and hide later bars.
                    c.restoreToCount(save);
                }

                save = c.save();
                // size of bar
                clipPath(
                        buffer.buffer[j + 4 * dataSet.getStackSize() - 4],
                        buffer.buffer[j + 4 * dataSet.getStackSize() - 3],
                        buffer.buffer[j + 4 * dataSet.getStackSize() - 2],
                        buffer.buffer[j + 3],
                        c
                );
            }

            // Clip or not, segments outside the viewport are skipped or end the loop, mirroring
            // the shadow pass.
            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2])) {
                continue;
            }

            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j])) {
                break;
            }

            if (!isSingleColor) {
                // Set the color for the currently drawn value. If the index
                // is out of bounds, reuse colors.
                mRenderPaint.setColor(dataSet.getColor(j / 4));
            }
            c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2],
                    buffer.buffer[j + 3], mRenderPaint);

            if (drawBorder) {
                c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2],
                        buffer.buffer[j + 3], mBarBorderPaint);
            }
        }

        // Releases the clip of the last bar drawn; a set with no bars saved none.
        if (save != Integer.MIN_VALUE) {
            c.restore();
        }
    }

    /**
     * Builds a path with rounded top corners and square bottom corners, then intersects it with
     * the current clip. E.g. left 100, right 140, top 50 and radius 8: the top edge runs from x
     * 108 to 132, and each corner curves down to y 58.
     */
    private void clipPath(float left, float top, float right, float bottom, Canvas c) {
        Path clipPath = new Path();
        clipPath.moveTo(left, top);
        clipPath.moveTo(left + radius, top);
        clipPath.lineTo(right - radius, top);
        clipPath.quadTo(right, top, right, top + radius);
        clipPath.lineTo(right, bottom);
        clipPath.lineTo(left, bottom);
        clipPath.lineTo(left, top + radius);
        clipPath.quadTo(left, top, left + radius, top);
        clipPath.close();
        c.clipPath(clipPath);
    }

    void setRadius(int radius) {
        this.radius = radius;
    }
}
