// Stand-in for times-square's CalendarPickerView: the served 1.6.5 has no setMonthNameFormatter.
// It keeps the selectable span (first day inclusive, last day exclusive) and the selection, and
// shows the month of the latest selected day: its title through the month-name formatter and
// one tappable cell per day.
package com.squareup.timessquare;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class CalendarPickerView extends LinearLayout {

    /**
     * Lacks the MULTIPLE mode that times-square also offers.
     */
    public enum SelectionMode {
        SINGLE, RANGE
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);

        void onDateUnselected(Date date);
    }

    public interface MonthNameFormatter {
        String format(TimeZone timeZone, Date date);
    }

    private final List<Date> selectedDates = new ArrayList<>();
    private Date minDate;
    private Date maxDate;
    private Locale locale = Locale.getDefault();
    private SelectionMode mode = SelectionMode.SINGLE;
    private OnDateSelectedListener listener;
    private MonthNameFormatter monthNameFormatter =
            (timeZone, date) -> new SimpleDateFormat("MMMM yyyy", locale).format(date);

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Neither date is checked here, unlike times-square, whose init throws when either is null or
     * minDate is after maxDate.
     */
    public FluentInitializer init(Date minDate, Date maxDate, Locale locale) {
        this.minDate = midnight(minDate);
        this.maxDate = midnight(maxDate);
        this.locale = locale;
        mode = SelectionMode.SINGLE;
        selectedDates.clear();
        render();
        return new FluentInitializer();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void setMonthNameFormatter(MonthNameFormatter monthNameFormatter) {
        this.monthNameFormatter = monthNameFormatter;
        render();
    }

    public List<Date> getSelectedDates() {
        return new ArrayList<>(selectedDates);
    }

    /**
     * In RANGE mode a day on or after the one selected day selects every day from that one to
     * it; otherwise the selection starts anew with this day.
     */
    public boolean selectDate(Date date) {
        Date day = midnight(date);
        if (day.before(minDate) || !day.before(maxDate)) {
            throw new IllegalArgumentException("SelectedDate must be between minDate and maxDate. " + date);
        }
        if (mode == SelectionMode.RANGE && selectedDates.size() == 1 && !day.before(selectedDates.get(0))) {
            Calendar cal = calendar(selectedDates.get(0));
            for (cal.add(Calendar.DATE, 1); !cal.getTime().after(day); cal.add(Calendar.DATE, 1)) {
                selectedDates.add(cal.getTime());
            }
        } else {
            selectedDates.clear();
            selectedDates.add(day);
        }
        render();
        return true;
    }

    /**
     * Builds just one month, that of the last selected day or else the last selectable day, where
     * times-square lists every month from minDate to maxDate.
     */
    private void render() {
        removeAllViews();
        if (minDate == null) {
            return;
        }
        Date shown = selectedDates.isEmpty() ? new Date(maxDate.getTime() - 1) : selectedDates.get(selectedDates.size() - 1);
        Calendar cal = calendar(shown);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        TextView title = new TextView(getContext());
        title.setText(monthNameFormatter.format(TimeZone.getDefault(), cal.getTime()));
        title.setGravity(Gravity.CENTER);
        addView(title);
        int month = cal.get(Calendar.MONTH);
        int blanks = (cal.get(Calendar.DAY_OF_WEEK) - cal.getFirstDayOfWeek() + 7) % 7;
        LinearLayout week = null;
        for (int cell = 0; cal.get(Calendar.MONTH) == month; cell++) {
            if (cell % 7 == 0) {
                week = new LinearLayout(getContext());
                addView(week);
            }
            TextView dayView = new TextView(getContext());
            dayView.setGravity(Gravity.CENTER);
            week.addView(dayView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            if (cell < blanks) {
                continue;
            }
            Date day = cal.getTime();
            boolean selectable = !day.before(minDate) && day.before(maxDate);
            dayView.setText(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
            dayView.setSelected(selectedDates.contains(day));
            dayView.setEnabled(selectable);
            dayView.setTextColor(!selectable ? Color.LTGRAY : dayView.isSelected() ? Color.WHITE : Color.DKGRAY);
            dayView.setBackgroundColor(dayView.isSelected() ? Color.rgb(0x1E, 0x88, 0xE5) : Color.TRANSPARENT);
            if (selectable) {
                dayView.setOnClickListener(v -> {
                    selectDate(day);
                    if (listener != null) {
                        listener.onDateSelected(day);
                    }
                });
            }
            cal.add(Calendar.DATE, 1);
        }
        while (week.getChildCount() < 7) {
            week.addView(new TextView(getContext()), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private Calendar calendar(Date date) {
        Calendar cal = Calendar.getInstance(locale);
        cal.setTime(date);
        return cal;
    }

    private Date midnight(Date date) {
        Calendar cal = calendar(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    public class FluentInitializer {

        public FluentInitializer inMode(SelectionMode mode) {
            CalendarPickerView.this.mode = mode;
            return this;
        }

        public FluentInitializer withSelectedDate(Date date) {
            selectDate(date);
            return this;
        }
    }
}
