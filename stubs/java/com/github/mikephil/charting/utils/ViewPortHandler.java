// Stand-in for MPAndroidChart, which no registry serves: the rectangle of a chart that its data is drawn in.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF mContentRect = new RectF();

    public void setContentRect(float left, float top, float right, float bottom) {
        mContentRect.set(left, top, right, bottom);
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    /**
     * Whether pixel x is not left of the content, to a hundredth of a pixel.
     */
    public boolean isInBoundsLeft(float x) {
        return mContentRect.left <= x + 0.01f;
    }

    public boolean isInBoundsRight(float x) {
        return x - 0.01f <= mContentRect.right;
    }
}
