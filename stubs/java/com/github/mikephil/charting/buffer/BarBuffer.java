// Stand-in for MPAndroidChart, which no registry serves: the value rectangles of one bar data set.
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * After feed, buffer holds left, top, right, bottom in values for each bar segment, stackSize
 * segments per entry, bottom segment first.
 */
public class BarBuffer {
    public float[] buffer = new float[0];
    private int mIndex;
    private float mPhaseX = 1f;
    private float mPhaseY = 1f;
    private float mBarWidth = 1f;
    private boolean mInverted;

    public void setPhases(float phaseX, float phaseY) {
        mPhaseX = phaseX;
        mPhaseY = phaseY;
    }

    /**
     * The buffer is fed one set at a time, so it needs no set index.
     */
    public void setDataSet(int index) {
    }

    public void setInverted(boolean inverted) {
        mInverted = inverted;
    }

    public void setBarWidth(float barWidth) {
        mBarWidth = barWidth;
    }

    public int size() {
        return mIndex;
    }

    public void feed(IBarDataSet dataSet) {
        int count = (int) Math.ceil(dataSet.getEntryCount() * mPhaseX);
        int stackSize = dataSet.getStackSize();
        if (buffer.length < count * stackSize * 4) {
            buffer = new float[count * stackSize * 4];
        }
        mIndex = 0;
        float half = mBarWidth / 2f;
        for (int i = 0; i < count; i++) {
            BarEntry e = dataSet.getEntryForIndex(i);
            float[] vals = e.getYVals();
            if (vals == null) {
                add(e.getX() - half, e.getY(), e.getX() + half, 0f);
                continue;
            }
            float positive = 0f;
            float negative = 0f;
            for (float v : vals) {
                if (v >= 0) {
                    add(e.getX() - half, positive + v, e.getX() + half, positive);
                    positive += v;
                } else {
                    add(e.getX() - half, negative, e.getX() + half, negative + v);
                    negative += v;
                }
            }
        }
    }

    private void add(float left, float top, float right, float bottom) {
        buffer[mIndex++] = left;
        buffer[mIndex++] = (mInverted ? bottom : top) * mPhaseY;
        buffer[mIndex++] = right;
        buffer[mIndex++] = (mInverted ? top : bottom) * mPhaseY;
    }
}
