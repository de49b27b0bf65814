/*
 * Contract for an in-app event bus with separate streams for grouping filters, list filter clicks
 * and three kinds of date picker events, each paired as a send method and an observable getter.
 */
package com.appsflyer.analytics.util.eventbus;

import com.appsflyer.analytics.dashboard.filter.DatePickerEvent;
import com.appsflyer.analytics.dashboard.filter.FilterGroupingType;
import com.appsflyer.analytics.data.model.metrics.Groupings;
import com.appsflyer.analytics.filter.list.FilterListType;
import com.appsflyer.analytics.filter.title.FilterClickEvent;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public interface EventBus {
    void sendFilterGroup(FilterClickEvent<Groupings, FilterGroupingType> event);

    /**
     * Returns the PublishSubject type itself, so holders of this result can also emit events, not
     * just listen.
     */
    PublishSubject<FilterClickEvent<Groupings, FilterGroupingType>> filterGroupObservable();

    Observable<FilterClickEvent<String, FilterListType>> filterClickEventObservable();

    void sendFilterClickEvent(FilterClickEvent<String, FilterListType> event);

    /**
     * General stream of untyped events, with no matching send method.
     */
    Observable<Object> toObservable();

    Observable<DatePickerEvent> getUpdateDate();

    void sendUpdateDate(DatePickerEvent event);

    Observable<DatePickerEvent> getOnDateRangeSelected();

    void sendOnDateRangeSelected(DatePickerEvent event);

    Observable<DatePickerEvent> getOnDateRangeUpdated();

    void sendOnDateRangeUpdated(DatePickerEvent event);
}
