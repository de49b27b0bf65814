/*
 * Scroll container for charts that takes over a gesture once it turns clearly vertical, leaving
 * horizontal drags to the chart inside. setInterceptTouchEvents can force it to intercept every
 * event.
 */
package com.appsflyer.analytics.util.chart;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ChartScrollView extends NestedScrollView {

    private boolean interceptTouchEvents;
    /**
     * Gesture start, saved on ACTION_DOWN for later move comparisons.
     */
    private float downXValue;
    private float downYValue;

    public ChartScrollView(Context context) {
        super(context);
    }

    public ChartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setInterceptTouchEvents(boolean interceptTouchEvents) {
        this.interceptTouchEvents = interceptTouchEvents;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downXValue = event.getX();
                downYValue = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = event.getX();
                float curY = event.getY();
                float xDiff = Math.abs(curX - downXValue);
                float yDiff = Math.abs(curY - downYValue);
                // Intercepts when vertical travel beats horizontal travel by more than 10 pixels;
                // e.g. down at (50, 100) and a move to (52, 115) gives 15 - 2 = 13, so the scroll
                // view claims the gesture.
                if (yDiff - xDiff > 10) {
                    return true;
                }
            // A move under the threshold falls through to here and then to the flag or the default
            // interception check.
            default:
                break;
        }

        return interceptTouchEvents || super.onInterceptTouchEvent(event);
    }
}
