/*
 * Shows Android, iOS and Windows checkboxes and keeps the set of chosen platforms that the drawer
 * reads through getPlatforms. A user tap toggles one platform in the set. Programmatic updates
 * work the other way: they replace the set, then set each box's checked state and text color to
 * match it. reset() selects all three boxes, and isReset() compares the set with the model's
 * default.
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
import com.appsflyer.analytics.data.source.AppsFiltersModel;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

public class PlatformFilterView extends LinearLayout {

    private CheckBox androidBtn;
    private CheckBox iosBtn;
    private CheckBox windowsBtn;
    /**
     * The live selection; getPlatforms returns this same set, so callers see later taps through
     * it.
     */
    final Set<Platform> platforms = new HashSet<>();
    int colorSelected;
    int colorUnselected;

    public PlatformFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * One listener per box, bound to that box's platform.
     */
    private class OnPlatformCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        private Platform platform;

        OnPlatformCheckedChangeListener(Platform platform) {
            this.platform = platform;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // isPressed() is true only while the user is touching the box, so setChecked() calls
            // from setGroupings do not toggle the set a second time.
            if(buttonView.isPressed()) {
                buttonView.setTextColor(buttonView.isChecked() ? colorSelected : colorUnselected);
                // Toggles by membership rather than by isChecked, so each tap flips the set
                // exactly once.
                if (platforms.contains(platform)) {
                    platforms.remove(platform);
                } else {
                    platforms.add(platform);
                }
            }
        }
    }

    private void setChecked(final CheckBox btn, final Platform platform) {
        final boolean checked = platforms.contains(platform);
        btn.setTextColor(checked ? colorSelected : colorUnselected);
        btn.setChecked(checked);
    }

    /**
     * Replaces the whole selection, then re-syncs the three boxes. For example, {IOS} leaves only
     * the iOS box checked and in the selected color. A platform with no box, such as WEB, stays in
     * the set with nothing shown for it.
     */
    private void setGroupings(final Collection<Platform> groupings) {
        platforms.clear();
        platforms.addAll(groupings);
        setChecked(androidBtn, Platform.ANDROID);
        setChecked(iosBtn, Platform.IOS);
        setChecked(windowsBtn, Platform.WINDOWS);
    }

    public Collection<Platform> getPlatforms() {
        return platforms;
    }

    public void init(final Context context) {
        colorSelected = ContextCompat.getColor(context, R.color.filter_selected);
        colorUnselected  = ContextCompat.getColor(context, R.color.text_color);
        inflate(context, R.layout.platform_filter_view, this);
        setOrientation(VERTICAL);
        setBaselineAligned(false);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.color.white);
        androidBtn = findViewById(R.id.platform_android);
        androidBtn.setOnCheckedChangeListener(new OnPlatformCheckedChangeListener(Platform.ANDROID));
        iosBtn = findViewById(R.id.platform_ios);
        iosBtn.setOnCheckedChangeListener(new OnPlatformCheckedChangeListener(Platform.IOS));
        windowsBtn = findViewById(R.id.platform_windows);
        windowsBtn.setOnCheckedChangeListener(new OnPlatformCheckedChangeListener(Platform.WINDOWS));
        reset();
    }

    public PlatformFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public boolean isReset() {
        // Order-free equality with the default: sizes and members must both match, so a superset
        // fails and so does a different set of the same size.
        return AppsFiltersModel.PLATFORMS_DEFAULT.size() == platforms.size() && platforms.containsAll(AppsFiltersModel.PLATFORMS_DEFAULT);
    }

    public void reset() {
        setGroupings(EnumSet.of(Platform.ANDROID, Platform.IOS, Platform.WINDOWS));
    }

    public void setPlatforms(final Collection<Platform> platforms) {
        setGroupings(platforms);
    }
}
