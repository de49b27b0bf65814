// Stand-in for MPAndroidChart, which no registry serves: a width and height.
package com.github.mikephil.charting.utils;

public final class FSize {
    public final float width;
    public final float height;

    public FSize(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
