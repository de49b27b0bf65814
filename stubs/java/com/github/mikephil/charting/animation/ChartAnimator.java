// Stand-in for MPAndroidChart, which no registry serves: the phase that animateY runs from 0 to 1.
package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;

public class ChartAnimator {
    private final ValueAnimator.AnimatorUpdateListener mListener;
    private float mPhaseY = 1f;

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        mListener = listener;
    }

    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(animation -> {
            mPhaseY = (float) animation.getAnimatedValue();
            mListener.onAnimationUpdate(animation);
        });
        animator.start();
    }

    /**
     * No X animation is offered, so every entry is always shown.
     */
    public float getPhaseX() {
        return 1f;
    }

    public float getPhaseY() {
        return mPhaseY;
    }
}
