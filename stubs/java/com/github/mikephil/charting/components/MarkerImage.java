// Stand-in for MPAndroidChart, which no registry serves: an image drawn at each highlighted value.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.utils.FSize;

public class MarkerImage {
    private final Drawable mDrawable;
    private FSize mSize;
    private float mOffsetX;
    private float mOffsetY;

    public MarkerImage(Context context, int drawableResourceId) {
        mDrawable = context.getResources().getDrawable(drawableResourceId, context.getTheme());
    }

    /**
     * In pixels; unset, the image's own size is used.
     */
    public void setSize(FSize size) {
        mSize = size;
    }

    public void setOffset(float offsetX, float offsetY) {
        mOffsetX = offsetX;
        mOffsetY = offsetY;
    }

    public void draw(Canvas c, float posX, float posY) {
        // A set size with a zero side draws that side zero wide here, whereas the library falls
        // back to the image's own size for it.
        int width = mSize != null ? (int) mSize.width : mDrawable.getIntrinsicWidth();
        int height = mSize != null ? (int) mSize.height : mDrawable.getIntrinsicHeight();
        int left = (int) (posX + mOffsetX);
        int top = (int) (posY + mOffsetY);
        mDrawable.setBounds(left, top, left + width, top + height);
        mDrawable.draw(c);
    }
}
