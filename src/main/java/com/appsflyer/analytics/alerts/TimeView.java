/*
 * Text view that shows a millisecond timestamp: the time of day when it falls today, otherwise a
 * short numeric date. Both formatters are built once in the constructor with the current
 * configuration's locale.
 */
package com.appsflyer.analytics.alerts;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;

import com.appsflyer.android.authenticator.customfont.CustomFontTextView;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeView extends CustomFontTextView {
    private final SimpleDateFormat timeFormatter;
    private final SimpleDateFormat dateFormatter;

    public TimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.N)
    private Locale getLocale() {
        return getResources().getConfiguration().getLocales().get(0);
    }

    @SuppressWarnings("deprecation")
    private Locale getOldLocale() {
        return getResources().getConfiguration().locale;
    }

    /**
     * The locale is read once, from getLocales() on API 24 and later or from the deprecated locale
     * field before that. The formatters keep it for the view's lifetime.
     */
    public TimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Locale locale;
        if (Build.VERSION.SDK_INT >= 24) {
            locale = getLocale();
        } else {
            locale = getOldLocale();
        }
        timeFormatter = new SimpleDateFormat("h:mm a", locale);
        dateFormatter = new SimpleDateFormat("d/M/yy", locale);
    }

    /**
     * A time of zero or less makes the view INVISIBLE, which still keeps its layout space, and
     * text is still formatted and set. DateUtils.isToday picks the "h:mm a" pattern; any other day
     * gets "d/M/yy".
     */
    public void setTime(long time) {
        if (time <= 0) {
            setVisibility(View.INVISIBLE);
        } else {
            setVisibility(View.VISIBLE);
        }
        setText(DateUtils.isToday(time) ? timeFormatter.format(time) : dateFormatter.format(time));
    }
}
