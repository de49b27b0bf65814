// Stand-in for MPAndroidChart, which no registry serves: entries with their label and colours.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    protected final List<T> mEntries;
    private final String mLabel;
    private List<Integer> mColors = Collections.singletonList(Color.rgb(140, 234, 255));
    private int mHighLightColor = Color.rgb(255, 187, 115);

    public DataSet(List<T> entries, String label) {
        // A null list is kept as null, so counting entries throws, where the library puts an empty
        // list in its place.
        mEntries = entries;
        mLabel = label;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setColor(int color) {
        // This list cannot grow, so adding to what getColors returns throws, unlike the library's
        // list.
        mColors = Collections.singletonList(color);
    }

    public void setColors(int... colors) {
        mColors = new ArrayList<>();
        for (int color : colors) {
            mColors.add(color);
        }
    }

    @Override
    public List<Integer> getColors() {
        return mColors;
    }

    @Override
    public int getColor() {
        return mColors.get(0);
    }

    /**
     * Colours repeat when the index passes their count.
     */
    @Override
    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    @Override
    public int getHighLightColor() {
        return mHighLightColor;
    }

    @Override
    public int getEntryCount() {
        return mEntries.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    /**
     * The entry whose x is closest, or null when there are none.
     */
    @Override
    public T getEntryForXValue(float x) {
        // This is a linear scan, so entries need not be sorted by x as the library's binary search
        // assumes. On a tie the earlier entry wins.
        T closest = null;
        for (T e : mEntries) {
            if (closest == null || Math.abs(e.getX() - x) < Math.abs(closest.getX() - x)) {
                closest = e;
            }
        }
        return closest;
    }

    @Override
    public float getXMin() {
        return bound(true, false);
    }

    @Override
    public float getXMax() {
        return bound(true, true);
    }

    @Override
    public float getYMin() {
        return bound(false, false);
    }

    @Override
    public float getYMax() {
        return bound(false, true);
    }

    private float bound(boolean ofX, boolean max) {
        float bound = max ? -Float.MAX_VALUE : Float.MAX_VALUE;
        for (T e : mEntries) {
            float v = ofX ? e.getX() : e.getY();
            bound = max ? Math.max(bound, v) : Math.min(bound, v);
        }
        return bound;
    }

    /**
     * Every set is drawn against the left axis.
     */
    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return YAxis.AxisDependency.LEFT;
    }
}
