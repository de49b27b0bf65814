/*
 * Shows two sort options, non-organic and alphabetical, and keeps the list of chosen sortings that
 * getSorting hands out. The non-organic box is disabled, so only setGroupings can check it, while
 * user taps on the alphabetical box add or remove its entry. An empty list is the default, shown
 * as the alphabetical box checked, and isReset() is true exactly when the list is empty.
 */
package com.appsflyer.analytics.apps.filter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.appsflyer.analytics.R;

import java.util.ArrayList;
import java.util.List;

public class SortingFieldView extends LinearLayout {

    private CheckBox nonOrganicBtn;
    private CheckBox alphabeticallyBtn;
    int colorSelected;
    int colorUnselected;
    /**
     * setGroupings replaces this reference, so after a call it holds the caller's list object
     * rather than a copy.
     */
    List<Sorting> sortings;

    public SortingFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private class OnSortingCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        private Sorting sorting;

        OnSortingCheckedChangeListener(Sorting sorting) {
            this.sorting = sorting;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Same guard as the platform view: programmatic setChecked() calls in setGroupings
            // leave the list untouched. The list follows the box, which the empty default shows
            // checked without its sorting in the list.
            if(buttonView.isPressed()) {
                buttonView.setTextColor(buttonView.isChecked() ? colorSelected : colorUnselected);
                // Trace from reset: tapping the checked alphabetical box unchecks it and tries to
                // remove an entry that is not there, so the list stays empty and isReset() stays
                // true. Tapping it again adds ALPHABETICALLY, giving [ALPHABETICALLY] and
                // isReset() false, while the box looks the same as after reset.
                if (!isChecked) {
                    sortings.remove(sorting);
                } else {
                    sortings.add(sorting);
                }
            }
        }
    }

    /**
     * Marks a box checked and gives it the selected color; unchecking is done inline in
     * setGroupings.
     */
    private void setChecked(final CheckBox btn) {
        btn.setChecked(true);
        btn.setTextColor(colorSelected);
    }

    public List<Sorting> getSorting() {
        return sortings;
    }

    public void init(final Context context) {
        colorSelected = ContextCompat.getColor(context, R.color.filter_selected);
        colorUnselected  = ContextCompat.getColor(context, R.color.text_color);
        inflate(context, R.layout.sorting_filter_view, this);
        setOrientation(VERTICAL);
        setBaselineAligned(false);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.color.white);
        nonOrganicBtn = findViewById(R.id.sorting_non_organic);
        // A disabled box ignores taps, so this option changes only through setGroupings.
        nonOrganicBtn.setEnabled(false);
        nonOrganicBtn.setOnCheckedChangeListener(new OnSortingCheckedChangeListener(Sorting.NON_ORGANIC));
        alphabeticallyBtn = findViewById(R.id.sorting_alphabetically);
        alphabeticallyBtn.setOnCheckedChangeListener(new OnSortingCheckedChangeListener(Sorting.ALPHABETICALLY));
        // Must exist before reset(), which clears this list and passes it back in.
        sortings = new ArrayList<>();
        reset();
    }

    public SortingFieldView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public boolean isReset() {
        return sortings.isEmpty();
    }

    /**
     * Passes the view's own emptied list back in, so the list object stays the same and the
     * alphabetical box is shown checked.
     */
    public void reset() {
        sortings.clear();
        setGroupings(sortings);
    }

    public SortingFieldView setGroupings(List<Sorting> sort) {
        sortings = sort;
        // Both boxes are cleared first, so only the boxes checked below stay checked.
        alphabeticallyBtn.setChecked(false);
        alphabeticallyBtn.setTextColor(colorUnselected);
        nonOrganicBtn.setChecked(false);
        nonOrganicBtn.setTextColor(colorUnselected);
        // An empty list means the default order, displayed as the alphabetical box.
        if (sortings.isEmpty()) {
            setChecked(alphabeticallyBtn);
        } else {
            for (Sorting s : sort) {
                // Values matched by neither case check nothing, and a repeated entry just
                // re-checks the same box.
                switch (s) {
                    case ALPHABETICALLY:
                        setChecked(alphabeticallyBtn);
                        break;
                    case NON_ORGANIC:
                        setChecked(nonOrganicBtn);
                        break;
                }
            }
        }
        // Returns this so a caller can chain further calls on the view.
        return this;
    }
}
