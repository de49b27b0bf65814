/*
 * Shows a date range as text between a previous arrow and a next arrow in a centered horizontal
 * row. The owner supplies the click listeners for the text and for each arrow, and switches the
 * arrows' visibility; the view keeps no range state and only formats the range it is given.
 */
package com.appsflyer.analytics.dashboard.filter;

import android.animation.LayoutTransition;
import android.content.Context;
import android.support.v4.util.Pair;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appsflyer.analytics.R;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DatePickerView extends LinearLayout {

    private TextView dateRange;
    private View next;
    private View prev;

    public DatePickerView(Context context) {
        super(context);
        init(context);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DatePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        inflate(context, R.layout.view_date_picker, this);

        // Animates layout changes, such as an arrow being shown or hidden, instead of jumping.
        LayoutTransition transition = new LayoutTransition();
        transition.enableTransitionType(LayoutTransition.CHANGING);
        setLayoutTransition(transition);

        setBaselineAligned(false);

        setOrientation(HORIZONTAL);

        setGravity(Gravity.CENTER);

        dateRange = findViewById(R.id.filter_date_range);
        prev = findViewById(R.id.filter_date_left);
        next = findViewById(R.id.filter_date_right);
    }

    public void changeNextArrowVisibility(boolean visible) {
        // Uses GONE rather than INVISIBLE, so the row closes up the space the arrow took.
        next.setVisibility(visible
                ? VISIBLE
                : GONE);
    }

    public void hideArrows() {
        prev.setVisibility(GONE);
        next.setVisibility(GONE);
    }

    public void setDateListener(OnClickListener onClickListener) {
        dateRange.setOnClickListener(onClickListener);
    }

    /**
     * Treats first as the start and second as the end.
     */
    public void setDateRange(Pair<DateTime, DateTime> dates) {
        setDateRange(dates.first, dates.second);
    }

    public void setNextDateListener(OnClickListener onClickListener) {
        next.setOnClickListener(onClickListener);
    }

    public void setPrevDateListener(OnClickListener onClickListener) {
        prev.setOnClickListener(onClickListener);
    }

    public void showPreviousArrow() {
        prev.setVisibility(VISIBLE);
    }

    public void setDateRange(DateTime startDate, DateTime endDate) {
        // Each end prints as short month, two-digit day and four-digit year, and the two ends are
        // joined by a spaced dash.
        final DateTimeFormatter df = DateTimeFormat.forPattern("MMM dd, yyyy");

        String dateTxt = df.print(startDate) + " - " + df.print(endDate);

        dateRange.setText(dateTxt);
    }

}
