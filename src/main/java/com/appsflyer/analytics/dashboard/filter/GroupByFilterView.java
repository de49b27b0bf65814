/*
 * Lets the user pick one of three groupings with radio buttons and publishes each choice on the
 * event bus as a GROUP_BY filter click event. The latest choice is kept in selectedGroupings and
 * read through getSelected. setSelectedGroupings checks the matching button from code and
 * publishes that choice too. Only constructors that take an AttributeSet exist, so the view is
 * built from a layout.
 */
package com.appsflyer.analytics.dashboard.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.appsflyer.analytics.AppsFlyerApplication;
import com.appsflyer.analytics.R;
import com.appsflyer.analytics.dashboard.DaggerSimpleComponent;
import com.appsflyer.analytics.dashboard.SimpleComponent;
import com.appsflyer.analytics.data.model.metrics.Groupings;
import com.appsflyer.analytics.filter.title.FilterClickEvent;
import com.appsflyer.analytics.util.eventbus.EventBus;

import javax.inject.Inject;

public class GroupByFilterView extends LinearLayout {

    /**
     * Null until a button is checked or setSelectedGroupings runs.
     */
    private Groupings selectedGroupings;

    private RadioButton msBtn;
    private RadioButton installTypeBtn;
    private RadioButton geoBtn;

    private SimpleComponent simpleComponent;
    @Inject
    EventBus eventBus;

    public GroupByFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GroupByFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating first lets initialize find the radio buttons.
     */
    private void init(Context context) {

        inflate(context, R.layout.view_group_by_field, this);

        setOrientation(VERTICAL);

        initialize(context);

    }

    /**
     * A null grouping is never sent, so nothing goes out before the first choice.
     */
    private void sendSelectedEvent(Groupings grouping) {
        if (grouping != null) {
            eventBus.sendFilterGroup(new FilterClickEvent<>(grouping, FilterGroupingType.GROUP_BY));
        }
    }

    public Groupings getSelected() {
        return selectedGroupings;
    }

    /**
     * Injection happens before the listener is attached, because sending an event reads eventBus.
     */
    public void initialize(Context context) {

        simpleComponent = DaggerSimpleComponent.builder()
                .appComponent(((AppsFlyerApplication) context.getApplicationContext()).getAppComponent())
                .build();

        simpleComponent.inject(this);

        msBtn = findViewById(R.id.radio_media_source);
        installTypeBtn = findViewById(R.id.install_type);
        geoBtn = findViewById(R.id.geo);

        final RadioGroup group = findViewById(R.id.radio_group);

        group.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            // An id outside these three cases keeps the previous grouping and sends it again.
            switch (checkedId) {
                case R.id.radio_media_source:
                    selectedGroupings = Groupings.MEDIA_SOURCE;
                    break;
                case R.id.install_type:
                    selectedGroupings = Groupings.ORG_NON_ORG;
                    break;
                case R.id.geo:
                    selectedGroupings = Groupings.GEO;
                    break;
            }
            sendSelectedEvent(selectedGroupings);
        });
    }

    /**
     * Releases the injection component when the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        simpleComponent = null;
        super.onDetachedFromWindow();
    }

    /**
     * groupings must not be null, because a switch on a null enum throws NullPointerException.
     */
    public void setSelectedGroupings(Groupings groupings) {

        selectedGroupings = groupings;

        switch (selectedGroupings) {
            case MEDIA_SOURCE:
                msBtn.setChecked(true);
                break;
            case ORG_NON_ORG:
                installTypeBtn.setChecked(true);
                break;
            case GEO:
                geoBtn.setChecked(true);
                break;
        }

        sendSelectedEvent(selectedGroupings);

    }
}
