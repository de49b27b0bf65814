// Stand-in for MPAndroidChart, which no registry serves: the data sets of one chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;
import java.util.function.Function;

public class ChartData<T extends IDataSet<? extends Entry>> {
    protected final List<T> mDataSets;

    public ChartData(List<T> dataSets) {
        mDataSets = dataSets;
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return mDataSets.get(index);
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : mDataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    public float getXMin() {
        return bound(set -> set.getXMin(), false);
    }

    public float getXMax() {
        return bound(set -> set.getXMax(), true);
    }

    public float getYMin() {
        return bound(set -> set.getYMin(), false);
    }

    public float getYMax() {
        return bound(set -> set.getYMax(), true);
    }

    private float bound(Function<T, Float> value, boolean max) {
        float bound = max ? -Float.MAX_VALUE : Float.MAX_VALUE;
        for (T set : mDataSets) {
            bound = max ? Math.max(bound, value.apply(set)) : Math.min(bound, value.apply(set));
        }
        return bound;
    }

    /**
     * The entry of the highlight's set at exactly its x, or null when there is none.
     */
    public Entry getEntryForHighlight(Highlight highlight) {
        if (highlight.getDataSetIndex() >= mDataSets.size()) {
            return null;
        }
        Entry e = mDataSets.get(highlight.getDataSetIndex()).getEntryForXValue(highlight.getX());
        // Matching is on x alone here. The library also requires the entry's y to equal the
        // highlight's unless that y is NaN.
        return e != null && e.getX() == highlight.getX() ? e : null;
    }
}
