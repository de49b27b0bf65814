/*
 * A radio-group picker that holds the current AlertSorting. The value changes either when the user
 * taps a button, through the group's checked-change listener, or when setSelected is called, and
 * both paths notify the listener. The default listener does nothing, so notifications before
 * setListener is called are harmless.
 */
package com.appsflyer.analytics.alerts.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.appsflyer.analytics.R;
import com.appsflyer.analytics.filter.OnSelectedListener;

public class SortingView extends LinearLayout {
    private CompoundButton timeBtn;
    private CompoundButton priorityBtn;
    private CompoundButton appBtn;
    /**
     * Stays null until a radio change or setSelected sets it, because the change listener is
     * attached only after inflation.
     */
    private AlertSorting selected;
    private OnSelectedListener<AlertSorting> listener;

    public SortingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SortingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LinearLayout.inflate(context, R.layout.view_alert_sorting, this);
        setOrientation(LinearLayout.VERTICAL);
        timeBtn = findViewById(R.id.radio_time);
        priorityBtn = findViewById(R.id.radio_priority);
        appBtn = findViewById(R.id.radio_app);
        listener = new BasicOnSelectedListener();
        RadioGroup group = findViewById(R.id.radio_group);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An unknown id, such as -1 when the group is cleared, leaves the previous value
                // in place, but the listener is still notified with it.
                switch (checkedId) {
                    case R.id.radio_app:
                        selected = AlertSorting.APP;
                        break;
                    case R.id.radio_priority:
                        selected = AlertSorting.PRIORITY;
                        break;
                    case R.id.radio_time:
                        selected = AlertSorting.TIME;
                        break;
                    default:
                        break;
                }
                listener.onSelected(selected);
            }
        });
    }

    public AlertSorting getSelected() {
        return selected;
    }

    public void setListener(OnSelectedListener<AlertSorting> listener) {
        this.listener = listener;
    }

    /**
     * Throws on null because of the enum switch. When the chosen button was not already checked,
     * the group's change listener also fires with the same value, so listeners may be notified
     * twice.
     */
    public void setSelected(AlertSorting selected) {
        this.selected = selected;
        switch (selected) {
            case PRIORITY:
                priorityBtn.setChecked(true);
                break;
            case APP:
                appBtn.setChecked(true);
                break;
            case TIME:
                timeBtn.setChecked(true);
                break;
            default:
                break;
        }
        listener.onSelected(selected);
    }


    /**
     * A no-op default so that init and setSelected can always call the listener.
     */
    static class BasicOnSelectedListener implements OnSelectedListener<AlertSorting> {
        @Override
        public void onSelected(AlertSorting alertSorting) {

        }
    }
}
