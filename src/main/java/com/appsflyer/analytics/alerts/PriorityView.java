/*
 * Shows an alert's priority as a plain view whose background colour is picked from the Priority
 * constant.
 */
package com.appsflyer.analytics.alerts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.appsflyer.analytics.R;

public class PriorityView extends View {
    public PriorityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PriorityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null priority leaves the current background unchanged rather than clearing it.
     */
    public void setPriority(Priority priority) {
        if (priority != null) {
            switch (priority) {
                case HIGH:
                    setBackgroundResource(R.color.alert_high);
                    break;
                case MEDIUM:
                    setBackgroundResource(R.color.alert_medium);
                    break;
                case LOW:
                    setBackgroundResource(R.color.alert_low);
                    break;
            }
        }
    }
}
