// Stand-in for MPAndroidChart, which no registry serves: finds the value a touch selects.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Transformer;

public class ChartHighlighter {
    protected final BarLineDataProvider mChart;

    public ChartHighlighter(BarLineDataProvider chart) {
        mChart = chart;
    }

    /**
     * In each set takes the entry nearest the touch in x; of those, the one at the smallest
     * getDistance from the touch, if below the chart's maximum highlight distance.
     */
    public Highlight getHighlight(float x, float y) {
        ChartData<?> data = mChart.getData();
        Highlight closest = null;
        float closestDistance = mChart.getMaxHighlightDistance();
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IDataSet<?> set = data.getDataSetByIndex(i);
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            Entry e = set.getEntryForXValue(trans.valueXForPixel(x));
            if (e == null) {
                continue;
            }
            float[] pixel = {e.getX(), e.getY()};
            trans.pointValuesToPixel(pixel);
            float distance = getDistance(x, y, pixel[0], pixel[1]);
            if (distance < closestDistance) {
                closestDistance = distance;
                closest = new Highlight(e.getX(), e.getY(), i);
            }
        }
        return closest;
    }

    /**
     * From the touch (x1, y1) to the entry's point (x2, y2), in pixels.
     */
    protected float getDistance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x1 - x2, y1 - y2);
    }
}
