// Stand-in for MPAndroidChart, which no registry serves: a line chart with circles at its points.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

public class LineChart extends BarLineChartBase<LineData> {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    protected void drawData(Canvas c) {
        // The y values are never scaled by the animator's phase, so animateY leaves a line chart
        // unchanged here, unlike the library.
        for (LineDataSet set : mData.getDataSets()) {
            float[] pts = new float[set.getEntryCount() * 2];
            for (int i = 0; i < set.getEntryCount(); i++) {
                pts[2 * i] = set.getEntryForIndex(i).getX();
                pts[2 * i + 1] = set.getEntryForIndex(i).getY();
            }
            mLeftAxisTransformer.pointValuesToPixel(pts);
            Path path = new Path();
            for (int i = 0; i < pts.length; i += 2) {
                if (i == 0) {
                    path.moveTo(pts[i], pts[i + 1]);
                } else {
                    path.lineTo(pts[i], pts[i + 1]);
                }
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(Utils.convertDpToPixel(set.getLineWidth()));
            c.drawPath(path, mPaint);
            if (set.isDrawCirclesEnabled()) {
                // Circles are solid here, where the library by default also draws a hole in each.
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getCircleColor());
                for (int i = 0; i < pts.length; i += 2) {
                    c.drawCircle(pts[i], pts[i + 1], Utils.convertDpToPixel(set.getCircleRadius()), mPaint);
                }
            }
        }
    }

    /**
     * Lines through each highlighted point, as its set's indicators allow.
     */
    @Override
    protected void drawHighlights(Canvas c, Highlight[] highlights) {
        mPaint.setStyle(Paint.Style.STROKE);
        for (Highlight h : highlights) {
            // Sets with highlighting turned off still get indicator lines here, whereas the
            // library skips them.
            Entry e = mData.getEntryForHighlight(h);
            if (e == null) {
                continue;
            }
            LineDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
            float[] pt = getPixelFor(e);
            mPaint.setColor(set.getHighLightColor());
            mPaint.setStrokeWidth(Utils.convertDpToPixel(set.getHighlightLineWidth()));
            mPaint.setPathEffect(set.getDashPathEffectHighlight());
            if (set.isVerticalHighlightIndicatorEnabled()) {
                c.drawLine(pt[0], mViewPortHandler.contentTop(), pt[0], mViewPortHandler.contentBottom(), mPaint);
            }
            if (set.isHorizontalHighlightIndicatorEnabled()) {
                c.drawLine(mViewPortHandler.contentLeft(), pt[1], mViewPortHandler.contentRight(), pt[1], mPaint);
            }
        }
        mPaint.setPathEffect(null);
    }
}
