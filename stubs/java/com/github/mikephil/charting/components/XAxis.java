// Stand-in for MPAndroidChart, which no registry serves: the x axis, drawn below the content.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxis extends AxisBase {

    public enum XAxisPosition {BOTTOM}

    private XAxisPosition mPosition = XAxisPosition.BOTTOM;

    /**
     * Kept as a setting: labels are always drawn below, the one position offered.
     */
    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    /**
     * Pixels the labels take below the content.
     */
    public float getRequiredHeight() {
        return mEnabled ? getLabelPaint(Paint.Align.CENTER).getFontSpacing() + Utils.convertDpToPixel(mYOffset) : 0f;
    }

    public void render(Canvas c, ViewPortHandler viewPortHandler, Transformer trans, float min, float max) {
        if (!mEnabled) {
            return;
        }
        Paint paint = getLabelPaint(Paint.Align.CENTER);
        for (float value : getLabelValues(min, max)) {
            float[] pt = {value, 0f};
            trans.pointValuesToPixel(pt);
            if (mDrawGridLines) {
                drawLine(c, pt[0], viewPortHandler.contentTop(), pt[0], viewPortHandler.contentBottom(), mGridColor, mGridLineWidth);
            }
            c.drawText(getLabel(value), pt[0], viewPortHandler.contentBottom() + Utils.convertDpToPixel(mYOffset) + paint.getTextSize(), paint);
        }
        if (mDrawAxisLine) {
            drawLine(c, viewPortHandler.contentLeft(), viewPortHandler.contentBottom(), viewPortHandler.contentRight(), viewPortHandler.contentBottom(), mAxisLineColor, mAxisLineWidth);
        }
    }
}
