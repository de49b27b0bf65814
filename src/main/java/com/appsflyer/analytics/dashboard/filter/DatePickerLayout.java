/*
 * Shows a calendar range picker with six preset range buttons and an apply button, and keeps the
 * chosen range in startDate and endDate. The constructors inflate the layout, inject the event bus
 * and find the views. init(DateTime) must run after that and before use: it sets todayDate, which
 * every preset lookup and clamp reads, and it subscribes to range updates from the bus. A calendar
 * tap, a preset tap or an incoming update passes through setStartDate and setEndDate, which clamp
 * to todayDate, and then through updateUI, which marks the calendar and highlights the matching
 * preset. Taps publish the range with sendUpdateDate; the apply button publishes it with
 * sendOnDateRangeSelected.
 */
package com.appsflyer.analytics.dashboard.filter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.appsflyer.analytics.AppsFlyerApplication;
import com.appsflyer.analytics.R;
import com.appsflyer.analytics.dashboard.DaggerSimpleComponent;
import com.appsflyer.analytics.dashboard.SimpleComponent;
import com.appsflyer.analytics.dashboard.utils.DateRange;
import com.appsflyer.analytics.tracker.EventTracker;
import com.appsflyer.analytics.util.eventbus.EventBus;
import com.squareup.timessquare.CalendarPickerView;

import timber.log.Timber;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class DatePickerLayout extends ConstraintLayout implements View.OnClickListener {

    CalendarPickerView calendar;
    /**
     * The current selection: startDate sits at the start of its day and endDate at 23:59:59 of its
     * day, and the setters cap both at todayDate.
     */
    DateTime startDate;
    DateTime endDate;

    /**
     * Backgrounds for highlighted and plain preset buttons, loaded once in init(Context) and
     * shared by all six buttons.
     */
    private Drawable selectedColor;
    private Drawable unselectedColor;

    /**
     * Upper bound for every selection and the anchor for preset ranges; it is null until
     * init(DateTime) runs.
     */
    private DateTime todayDate;
    private TextView today;
    private TextView yesterday;
    private TextView last7;
    private TextView last30;
    private TextView thisMo;
    private TextView lastMo;
    private SimpleComponent simpleComponent;
    /**
     * Starts as an empty disposable, so onDetachedFromWindow can dispose it even if init(DateTime)
     * never ran.
     */
    private Disposable datePickerDisposable = Disposables.empty();

    /**
     * Filled by simpleComponent.inject in init(Context), so these are usable only once the
     * constructor has returned.
     */
    @Inject
    EventTracker eventTracker;
    @Inject
    EventBus eventBus;

    /**
     * Month header patterns: the full month name alone for months of todayDate's year, and short
     * month plus year for earlier months.
     */
    private static final String CURRENT_YEAR_MONTH_FORMAT = "MMMM";
    private static final String PREVIOUS_YEARS_MONTH_FORMAT = "MMM yyyy";

    public DatePickerLayout(Context context) {
        super(context);
        init(context);
    }

    public DatePickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DatePickerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * maxDate becomes todayDate, the reference for every preset range and for clamping, so
     * "today" follows this argument rather than the device clock.
     */
    public void init(DateTime maxDate) {


        // Calendar setup comes first because it sets todayDate, which the presets and the bus
        // subscriber below both read; the subscriber can call initSelection as soon as an update
        // arrives.
        initCalendarView(maxDate);

        initRangeButtons();

        initApplyBtn();

        // Each range update pushed on the bus is applied again as a selection and matched against
        // the presets; errors are only logged.
        datePickerDisposable = eventBus.getOnDateRangeUpdated()
                .subscribe(updatePickerEvent -> initSelection(Pair.create(updatePickerEvent.getStartDate(),
                        updatePickerEvent.getEndDate())),
                        e -> Timber.e(e, "Fail to get update range event: "));

    }

    /**
     * Maps a preset button id to its range through DateRange.from(todayDate); any other id, such
     * as the calendar's, falls back to TODAY.
     */
    private Pair<DateTime, DateTime> getDates(int id) {
        DateRange type = null;
        switch (id) {
            case R.id.date_picker_last_30:
                type = DateRange.LAST_30;
                break;
            case R.id.date_picker_last_7:
                type = DateRange.LAST_7;
                break;
            case R.id.date_picker_last_mo:
                type = DateRange.LAST_MO;
                break;
            case R.id.date_picker_this_mo:
                type = DateRange.THIS_MO;
                break;
            case R.id.date_picker_yesterday:
                type = DateRange.YESTERDAY;
                break;
            case R.id.date_picker_today:
                type = DateRange.TODAY;
                break;
            default:
                type = DateRange.TODAY;
        }
        return type.from(todayDate);
    }

    /**
     * Order matters here: the layout is inflated before any findViewById, and injection happens
     * before init(DateTime) reads eventBus. The cast needs the context's application object to be
     * the app's Application subclass, or it throws ClassCastException.
     */
    private void init(Context context) {

        setBackgroundResource(R.color.date_top_bar_background);

        inflate(context, R.layout.date_picker_layout, this);

        simpleComponent = DaggerSimpleComponent.builder()
                .appComponent(((AppsFlyerApplication) context.getApplicationContext()).getAppComponent())
                .build();

        simpleComponent.inject(this);

        selectedColor = ContextCompat.getDrawable(context, R.drawable.selected_btn);
        unselectedColor = ContextCompat.getDrawable(context, R.drawable.unselected_btn);

        calendar = findViewById(R.id.calendar_view);
        last7 = findViewById(R.id.date_picker_last_7);
        last30 = findViewById(R.id.date_picker_last_30);
        lastMo = findViewById(R.id.date_picker_last_mo);
        thisMo = findViewById(R.id.date_picker_this_mo);
        today = findViewById(R.id.date_picker_today);
        yesterday = findViewById(R.id.date_picker_yesterday);

        initCalendarTitle();

    }

    private void initApplyBtn() {
        final View applyBtn = findViewById(R.id.apply_btn);
        // Reads startDate and endDate at tap time, so it sends whatever range the last tap or bus
        // update left there.
        applyBtn.setOnClickListener(v -> eventBus.sendOnDateRangeSelected(new DatePickerEvent(startDate, endDate)));
    }

    /**
     * Orders the seven weekday header labels to follow the default locale's first day of the week.
     */
    private void initCalendarTitle() {
        TextView first = findViewById(R.id.first_day_txt);
        TextView second = findViewById(R.id.second_day_txt);
        TextView third = findViewById(R.id.third_day_txt);
        TextView fourth = findViewById(R.id.fourth_day_txt);
        TextView fifth = findViewById(R.id.fifth_day_txt);
        TextView sixth = findViewById(R.id.sixth_day_txt);
        TextView seventh = findViewById(R.id.seventh_day_txt);

        Calendar cal = Calendar.getInstance(Locale.getDefault());

        // Only Monday-first and Sunday-first locales are handled; for any other first day the
        // labels keep the text set in the layout.
        if (cal.getFirstDayOfWeek() == Calendar.MONDAY) {

            first.setText(R.string.date_picker_monday_txt);
            second.setText(R.string.date_picker_tuesday_txt);
            third.setText(R.string.date_picker_wednesday_txt);
            fourth.setText(R.string.date_picker_thursday_txt);
            fifth.setText(R.string.date_picker_friday_txt);
            sixth.setText(R.string.date_picker_saturday_txt);
            seventh.setText(R.string.date_picker_sunday_txt);
        } else if (cal.getFirstDayOfWeek() == Calendar.SUNDAY) {

            first.setText(R.string.date_picker_sunday_txt);
            second.setText(R.string.date_picker_monday_txt);
            third.setText(R.string.date_picker_tuesday_txt);
            fourth.setText(R.string.date_picker_wednesday_txt);
            fifth.setText(R.string.date_picker_thursday_txt);
            sixth.setText(R.string.date_picker_friday_txt);
            seventh.setText(R.string.date_picker_saturday_txt);
        }
    }

    private void initCalendarView(DateTime maxDate) {

        todayDate = maxDate;

        // Midnight on January 1 of todayDate's year, the point that splits current-year months
        // from earlier ones.
        DateTime calendarStart = todayDate.dayOfYear().withMinimumValue().withTimeAtStartOfDay();

        calendar.setMonthNameFormatter((timeZone, date) -> {

            // Example: a month of todayDate's year, later than that midnight, shows only its full
            // name, while a month of the previous year shows its short name plus the year. The
            // test is strict, so a date exactly equal to calendarStart takes the form with the
            // year.
            String format = calendarStart.getMillis() < date.getTime()
                    ? CURRENT_YEAR_MONTH_FORMAT
                    : PREVIOUS_YEARS_MONTH_FORMAT;

            SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
            dateFormat.setTimeZone(timeZone);

            return dateFormat.format(date);
        });

        // The calendar spans from ten years before todayDate to two days after it, starts with
        // todayDate selected, and allows range selection.
        calendar.init(todayDate.minusYears(10).toDate(), todayDate.plusDays(2).toDate(), Locale.getDefault())
                .withSelectedDate(todayDate.toDate())
                .inMode(CalendarPickerView.SelectionMode.RANGE);

        calendar.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {

            @Override
            public void onDateSelected(Date date) {

                // The first and last selected dates become the range ends, and each is clamped by
                // its setter.
                List<Date> dates = calendar.getSelectedDates();

                if (!dates.isEmpty()) {

                    setStartDate(dates.get(0).getTime());
                    setEndDate(dates.get(dates.size() - 1).getTime());
                    // The calendar's own id matches no preset button, so all six are shown
                    // unselected.
                    updateUI(calendar.getId());
                    eventBus.sendUpdateDate(new DatePickerEvent(startDate, endDate));

                }
            }

            @Override
            public void onDateUnselected(Date date) {
                //do nothing
            }
        });
    }

    private void initRangeButtons() {
        today.setOnClickListener(this);
        thisMo.setOnClickListener(this);
        lastMo.setOnClickListener(this);
        last30.setOnClickListener(this);
        last7.setOnClickListener(this);
        yesterday.setOnClickListener(this);
    }

    /**
     * Returns true and highlights the preset when the given range falls on the same days as that
     * preset's range; otherwise it leaves the UI alone.
     */
    private boolean isSelection(int id, DateTime start, DateTime end) {

        Pair<DateTime, DateTime> dates = getDates(id);

        if (sameRange(start, end, dates.first, dates.second)) {

            updateUI(id);

            return true;
        }

        return false;
    }

    /**
     * Compares by calendar day only: both sides are moved to midnight first, so a zero count means
     * the same date at any time of day. Example: a start at 00:00 and a preset start at 15:00 on
     * the same day match.
     */
    private boolean sameRange(DateTime start, DateTime end, DateTime s, DateTime e) {
        return Days.daysBetween(s.withTimeAtStartOfDay(), start.withTimeAtStartOfDay()).getDays() == 0 &&
                Days.daysBetween(e.withTimeAtStartOfDay(), end.withTimeAtStartOfDay()).getDays() == 0;
    }

    /**
     * Highlights btn when its id equals lastClickedId, and otherwise resets it to the plain look.
     */
    private void selectUI(TextView btn, int lastClickedId) {
        if (btn.getId() == lastClickedId) {
            btn.setBackground(selectedColor);
            btn.setTextColor(ContextCompat.getColor(getContext(), R.color.actionBarColor));
        } else {
            btn.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            btn.setBackground(unselectedColor);
        }
    }

    private void setEndDate(long end) {
        // Moves the end to 23:59:59 of its day and then caps it at todayDate. Example: with
        // todayDate at 14:30, an end picked for today becomes 23:59:59, which is after todayDate,
        // so it becomes today at 14:30.
        this.endDate = new DateTime(end).withTime(23, 59, 59, 59);
        if (this.endDate.isAfter(todayDate)) {
            this.endDate = todayDate;
        }
    }

    private void setStartDate(long start) {
        // A start after todayDate is pulled back to midnight of todayDate, so the start always
        // falls on a day no later than todayDate's.
        this.startDate = new DateTime(start).withTimeAtStartOfDay();
        if (this.startDate.isAfter(todayDate)) {
            this.startDate = todayDate.withTimeAtStartOfDay();
        }
    }

    private void updateUI(int id) {

        // Any start or end that is not strictly before todayDate is logged and shown as todayDate;
        // an end already clamped to todayDate also triggers this log.
        if (!startDate.isBefore(todayDate) || !endDate.isBefore(todayDate)) {
            Timber.w("Selected dates " + startDate + " OR " + endDate + " after today " + todayDate);
        }

        DateTime correctedStart = startDate.isBefore(todayDate)
                ? startDate
                : todayDate;

        DateTime correctedEnd = endDate.isBefore(todayDate)
                ? endDate
                : todayDate;

        // A start before the calendar's first day (e.g. a demo app's fixed range) widens the
        // calendar back to it.
        if (correctedStart.isBefore(todayDate.minusYears(10))) {
            calendar.init(correctedStart.toDate(), todayDate.plusDays(2).toDate(), Locale.getDefault())
                    .inMode(CalendarPickerView.SelectionMode.RANGE);
        }
        // The start is selected before the end, so the calendar gets the range in order.
        calendar.selectDate(correctedStart.toDate());
        calendar.selectDate(correctedEnd.toDate());

        // At most one button id can equal id; for the calendar's id none does, and all six are
        // reset.
        selectUI(today, id);
        selectUI(yesterday, id);
        selectUI(last7, id);
        selectUI(last30, id);
        selectUI(thisMo, id);
        selectUI(lastMo, id);
    }

    /**
     * Applies a range from outside, clamped first, and highlights the first preset in the listed
     * order whose days it equals; the || stops at the first match, so updateUI runs once.
     */
    public void initSelection(Pair<DateTime, DateTime> range) {

        setStartDate(range.first.getMillis());
        setEndDate(range.second.getMillis());

        boolean matched = isSelection(R.id.date_picker_today, startDate, endDate)
                || isSelection(R.id.date_picker_yesterday, startDate, endDate)
                || isSelection(R.id.date_picker_last_7, startDate, endDate)
                || isSelection(R.id.date_picker_last_30, startDate, endDate)
                || isSelection(R.id.date_picker_this_mo, startDate, endDate)
                || isSelection(R.id.date_picker_last_mo, startDate, endDate);

        if (!matched) {
            // No preset matched, so the range is marked on the calendar and every preset button is
            // shown unselected.
            updateUI(R.id.calendar_view);
        }
    }

    @Override
    public void onClick(View v) {

        // Only the six preset buttons get this listener, so id is one of the cases in getDates.
        final int id = v.getId();

        Pair<DateTime, DateTime> range = getDates(id);

        setStartDate(range.first.getMillis());
        setEndDate(range.second.getMillis());

        updateUI(id);

        // Sends the same update event as a calendar tap; the apply button sends the separate
        // selected event.
        eventBus.sendUpdateDate(new DatePickerEvent(startDate, endDate));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the bus subscription, so no update reaches this view after it leaves the window.
        datePickerDisposable.dispose();
        simpleComponent = null;
        super.onDetachedFromWindow();
    }
}
