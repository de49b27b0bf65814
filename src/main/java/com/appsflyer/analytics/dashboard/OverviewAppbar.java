/*
 * App bar view that switches between a title mode and a date mode. The title mode shows the back
 * toolbar, app title, platform icon and filter button, and the date mode replaces the title with a
 * prompt and shows a close button. During construction it inflates its layout and installs its
 * toolbar as the host activity's action bar. setOnActionListener wires the close, filter, date and
 * arrow clicks to one listener; until it runs, this class sets no click handlers on those views.
 * The title and platform are cached so the title mode can restore them after the date mode has
 * replaced the text.
 */
package com.appsflyer.analytics.dashboard;

import android.content.Context;
import android.support.annotation.DimenRes;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.appsflyer.analytics.R;
import com.appsflyer.analytics.apps.filter.Platform;
import com.appsflyer.analytics.dashboard.filter.DatePickerView;
import com.appsflyer.analytics.dashboard.utils.DateRangeNavigation;
import com.appsflyer.analytics.util.views.AppPlatformView;
import com.appsflyer.analytics.util.views.FilterImageView;

import org.joda.time.DateTime;

public class OverviewAppbar extends AppBarLayout implements ShareView.ContentModel.ShareMutator {

    /**
     * Shared no-op listener used until a real one is set, or when null is passed, so the click
     * handlers never call through null.
     */
    private static final BasicOnTitleActionLisener BASIC_ON_TITLE_ACTION_LISENER = new BasicOnTitleActionLisener();
    private ActionBar actionBar;
    private View closeBtn;
    private Toolbar backBtn;
    private FilterImageView actionFilter;
    private TextView appTitle;
    private AppPlatformView appPlatformIcon;
    private DatePickerView filterDate;
    private OnTitleActionListener actionListener = BASIC_ON_TITLE_ACTION_LISENER;
    /**
     * Restored by hideDateDialog and reported to sharing.
     */
    private String title = "";
    private Platform platform = Platform.DEFAULT;

    public OverviewAppbar(Context context) {
        this(context, null);
    }

    public OverviewAppbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private int getDimensionPixelOffset(@DimenRes int id) {
        return getResources().getDimensionPixelOffset(id);
    }

    private void init(Context context) {
        inflate(context, R.layout.overview_appbar, this);
        backBtn = findViewById(R.id.toolbarTb);
        // The cast requires the view's context to be an AppCompatActivity; any other context
        // throws ClassCastException during construction.
        final AppCompatActivity act = (AppCompatActivity) getContext();
        act.setSupportActionBar(backBtn);
        actionBar = act.getSupportActionBar();
        // Hides the default title, because appTitle shows it, and enables the up arrow.
        if (actionBar != null) {
            actionBar.setTitle(null);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        closeBtn = findViewById(R.id.close_btn);
        appPlatformIcon = findViewById(R.id.app_platform_icon);
        appTitle = findViewById(R.id.app_title);
        actionFilter = findViewById(R.id.action_filter);
        filterDate = findViewById(R.id.filter_date);
    }

    void closeDatePicker() {
        // Triggers the close button's handler, so it returns to title mode and notifies
        // onDateClosed, but only once setOnActionListener has installed that handler.
        closeBtn.callOnClick();
    }

    void hideDateDialog() {
        closeBtn.setVisibility(GONE);
        backBtn.setVisibility(VISIBLE);
        // Restores the cached title and platform that showDateDialog replaced, along with the side
        // padding and left alignment.
        appPlatformIcon.setPlatformIcon(platform);
        appTitle.setText(title);
        appTitle.setGravity(Gravity.CENTER_VERTICAL);
        appTitle.setPadding(getDimensionPixelOffset(R.dimen.margin_small),
                0,
                getDimensionPixelOffset(R.dimen.margin_default),
                0);
        actionFilter.setVisibility(VISIBLE);
        // Only the previous arrow is restored; the next arrow's visibility is left to
        // showNextRangeNavigation.
        filterDate.showPreviousArrow();

    }

    @Override
    public void mutateShare(ShareView.ContentModel.Builder contentModelBuilder) {
        // Reads the cached title and platform, which date selection does not replace.
        contentModelBuilder.setTitle(title);
        contentModelBuilder.setPlatform(platform);
    }

    void resetFilterColor(boolean reset) {
        actionFilter.setReset(reset);
    }

    public void setBackPressIcon() {
        if (actionBar != null) actionBar.setHomeAsUpIndicator(R.drawable.ic_back_arrow);
    }

    void setOnActionListener(OnTitleActionListener actionLisenter) {
        // A null listener falls back to the no-op one. The click lambdas read the field at click
        // time, so a later call also changes their target.
        if (actionLisenter == null) {
            this.actionListener = BASIC_ON_TITLE_ACTION_LISENER;
        } else {
            this.actionListener = actionLisenter;
        }
        // Closing first restores title mode, then tells the listener.
        closeBtn.setOnClickListener(view -> {
            hideDateDialog();
            actionListener.onDateClosed();
        });
        actionFilter.setOnClickListener(view -> actionListener.onFilterClick());
        filterDate.setDateListener(view -> {
            // Opening the picker switches to date mode before onDateShown is called.
            showDateDialog();
            actionListener.onDateShown();
        });
        // The arrows only report a direction; the listener computes and checks the new range.
        filterDate.setPrevDateListener(view -> actionListener.onDateRangeSelected(DateRangeNavigation.PREV));
        filterDate.setNextDateListener(view -> actionListener.onDateRangeSelected(DateRangeNavigation.NEXT));
    }

    void setTitle(String title, Platform platform) {
        appTitle.setText(title);
        // Cached so hideDateDialog and mutateShare can use them after date mode has replaced the
        // text.
        this.title = title;
        this.platform = platform;
        appPlatformIcon.setPlatformIcon(platform);
    }

    void showDateDialog() {
        appTitle.setText(R.string.date_picker_select_dates);
        appTitle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        appTitle.setPadding(0, 0, 0, 0);
        actionFilter.setVisibility(GONE);
        closeBtn.setVisibility(VISIBLE);
        backBtn.setVisibility(GONE);
        // Shows the default platform icon while the date prompt replaces the app title.
        appPlatformIcon.setPlatformIcon(Platform.DEFAULT);
        // Both arrows are hidden while dates are being picked.
        filterDate.hideArrows();
    }

    public void showFilterMenu(boolean showFilter) {
        actionFilter.setVisibility(showFilter ? VISIBLE : GONE);
    }

    void showNextRangeNavigation(boolean show) {
        filterDate.changeNextArrowVisibility(show);
        // The previous arrow is always shown; only the next arrow depends on show.
        filterDate.showPreviousArrow();
    }

    void updateDateFilter(DateTime startDate, DateTime endDate) {
        filterDate.setDateRange(startDate, endDate);
    }

    interface OnBackPressListener {
        void onBackArrowPressed();
    }

    interface OnTitleActionListener {
        void onDateClosed();

        void onDateRangeSelected(DateRangeNavigation dateRangeNavigation);

        void onDateShown();

        void onFilterClick();
    }

    /**
     * Do-nothing implementation of OnBackPressListener.
     */
    static class BasicOnBackPressListener implements OnBackPressListener {

        @Override
        public void onBackArrowPressed() {

        }
    }

    /**
     * Do-nothing implementation of every callback, used as the default listener.
     */
    static class BasicOnTitleActionLisener implements OnTitleActionListener {

        @Override
        public void onDateClosed() {

        }

        @Override
        public void onDateRangeSelected(DateRangeNavigation dateRangeNavigation) {

        }

        @Override
        public void onDateShown() {

        }

        @Override
        public void onFilterClick() {

        }
    }
}
