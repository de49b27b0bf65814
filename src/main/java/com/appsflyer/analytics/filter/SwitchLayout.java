/*
 * Horizontal row that pairs a title text with a compound button, both inflated from view_switch.
 * The title comes from index 0 of the FilterTitleLayout styled attributes. A tap anywhere on the
 * row toggles the button. The public methods read, set and observe the checked state by delegating
 * to that inner button.
 */
package com.appsflyer.analytics.filter;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appsflyer.analytics.R;

public class SwitchLayout extends LinearLayout {

    private TextView titleTv;
    private CompoundButton switchBtn;

    //
    // Constructors
    //

    public SwitchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both constructors end here; the two-argument one passes 0, so no default style attribute
        // is applied.
        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FilterTitleLayout, defStyleAttr, 0);
        String titleStr = null;

        try {
            titleStr = typedArray.getString(0);
        } finally {
            // Recycling in finally returns the TypedArray even if reading the title throws.
            typedArray.recycle();
        }

        // A missing title attribute becomes an empty string, so the title view never receives
        // null.
        init(context, titleStr != null ? titleStr : "");
    }


    //
    // Initializations
    //

    private void init(Context context, String title) {
        inflate(context, R.layout.view_switch, this);
        setOrientation(LinearLayout.HORIZONTAL);

        titleTv = findViewById(R.id.switch_txt);
        switchBtn = findViewById(R.id.switch_btn);

        titleTv.setText(title);

        // Click listener to whole view
        setOnClickListener(view -> switchBtn.setChecked(!switchBtn.isChecked()));
    }


    //
    // Public
    //
    public boolean isChecked() {
        return switchBtn.isChecked();
    }

    /**
     * Setting the state on the button also fires the listener from setListener when the state
     * changes, just as a tap on the row does.
     */
    public void setChecked(boolean isChecked) {
        switchBtn.setChecked(isChecked);
    }

    public void setListener(CompoundButton.OnCheckedChangeListener listener) {
        switchBtn.setOnCheckedChangeListener(listener);
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }
}
