// Stand-in for MPAndroidChart, which no registry serves: a y axis, labelled left of the content.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class YAxis extends AxisBase {

    /**
     * Only LEFT is offered, while the library also has RIGHT.
     */
    public enum AxisDependency {LEFT}

    /**
     * Only OUTSIDE_CHART is offered, while the library also has INSIDE_CHART.
     */
    public enum YAxisLabelPosition {OUTSIDE_CHART}

    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private boolean mDrawTopYLabelEntry = true;

    /**
     * Kept as a setting: labels are always drawn outside the content, the one position offered.
     */
    public void setPosition(YAxisLabelPosition position) {
        mPosition = position;
    }

    public void setDrawTopYLabelEntry(boolean enabled) {
        mDrawTopYLabelEntry = enabled;
    }

    /**
     * Pixels the widest label takes left of the content.
     */
    public float getRequiredWidth(float min, float max) {
        if (!mEnabled) {
            return 0f;
        }
        float width = 0f;
        for (float value : getLabelValues(min, max)) {
            width = Math.max(width, getLabelPaint(Paint.Align.RIGHT).measureText(getLabel(value)));
        }
        return width + Utils.convertDpToPixel(mXOffset);
    }

    public void render(Canvas c, ViewPortHandler viewPortHandler, Transformer trans, float min, float max) {
        if (!mEnabled) {
            return;
        }
        Paint paint = getLabelPaint(Paint.Align.RIGHT);
        float[] values = getLabelValues(min, max);
        for (int i = 0; i < values.length; i++) {
            float[] pt = {0f, values[i]};
            trans.pointValuesToPixel(pt);
            if (mDrawGridLines) {
                drawLine(c, viewPortHandler.contentLeft(), pt[1], viewPortHandler.contentRight(), pt[1], mGridColor, mGridLineWidth);
            }
            if (mDrawTopYLabelEntry || i < values.length - 1) {
                c.drawText(getLabel(values[i]), viewPortHandler.contentLeft() - Utils.convertDpToPixel(mXOffset), pt[1] + paint.getTextSize() / 3f, paint);
            }
        }
        if (mDrawAxisLine) {
            drawLine(c, viewPortHandler.contentLeft(), viewPortHandler.contentTop(), viewPortHandler.contentLeft(), viewPortHandler.contentBottom(), mAxisLineColor, mAxisLineWidth);
        }
    }
}
