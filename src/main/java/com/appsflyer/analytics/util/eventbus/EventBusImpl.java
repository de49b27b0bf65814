/*
 * Backs each EventBus stream with its own RxJava PublishSubject: send methods call onNext and
 * getters hand out the subject. Subscribers get only events emitted after they subscribe, so a
 * listener must subscribe before the matching send. Senders and listeners only reach each other
 * through the same EventBusImpl instance.
 */
package com.appsflyer.analytics.util.eventbus;

import com.appsflyer.analytics.dashboard.filter.DatePickerEvent;
import com.appsflyer.analytics.dashboard.filter.FilterGroupingType;
import com.appsflyer.analytics.data.model.metrics.Groupings;
import com.appsflyer.analytics.filter.list.FilterListType;
import com.appsflyer.analytics.filter.title.FilterClickEvent;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import javax.inject.Inject;

public class EventBusImpl implements EventBus {

    private PublishSubject<Object> bus =
            PublishSubject.create();
    /**
     * Fields are never reassigned, so a subscriber keeps the same stream for the object's
     * lifetime.
     */
    private PublishSubject<FilterClickEvent<Groupings, FilterGroupingType>> filterGroupBus =
            PublishSubject.create();
    private PublishSubject<FilterClickEvent<String, FilterListType>> filterClickEventBus =
            PublishSubject.create();
    private PublishSubject<DatePickerEvent> updateDate = PublishSubject.create();

    private PublishSubject<DatePickerEvent> onDateRangeSelected = PublishSubject.create();
    private PublishSubject<DatePickerEvent> onDateRangeUpdated = PublishSubject.create();

    /**
     * No dependencies: all state is the subjects created with the fields.
     */
    @Inject
    public EventBusImpl() {
    }

    @Override
    public void sendFilterGroup(FilterClickEvent<Groupings, FilterGroupingType> event) {
        // onNext delivers synchronously on the caller's thread to every current subscriber; with
        // none, the event is dropped.
        filterGroupBus.onNext(event);
    }

    @Override
    public PublishSubject<FilterClickEvent<Groupings, FilterGroupingType>> filterGroupObservable() {
        return filterGroupBus;
    }

    @Override
    public Observable<FilterClickEvent<String, FilterListType>> filterClickEventObservable() {
        return filterClickEventBus;
    }

    @Override
    public void sendFilterClickEvent(FilterClickEvent<String, FilterListType> event) {
        filterClickEventBus.onNext(event);
    }

    @Override
    public Observable<Object> toObservable() {
        return bus;
    }

    @Override
    public Observable<DatePickerEvent> getUpdateDate() {
        return updateDate;
    }

    @Override
    public void sendUpdateDate(DatePickerEvent event) {
        updateDate.onNext(event);
    }

    @Override
    public Observable<DatePickerEvent> getOnDateRangeSelected() {
        return onDateRangeSelected;
    }

    @Override
    public void sendOnDateRangeSelected(DatePickerEvent event) {
        onDateRangeSelected.onNext(event);
    }

    @Override
    public Observable<DatePickerEvent> getOnDateRangeUpdated() {
        return onDateRangeUpdated;
    }

    @Override
    public void sendOnDateRangeUpdated(DatePickerEvent event) {
        onDateRangeUpdated.onNext(event);
    }
}
