/*
 * Schedulers for app code: the two transformers move subscription onto io() and delivery onto
 * ui(), and are applied with compose.
 */
package com.appsflyer.analytics.util.schedulers;

import io.reactivex.CompletableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * The app's schedulers: work runs on io, results arrive on Android's main thread.
 */
public class BaseSchedulerProvider implements SchedulerProvider {

    @Inject
    public BaseSchedulerProvider() {
    }

    @Override
    public Scheduler computation() {
        // Not used by either transformer.
        return Schedulers.computation();
    }

    @Override
    public Scheduler io() {
        return Schedulers.io();
    }

    @Override
    public Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }

    @Override
    public <T> SingleTransformer<T, T> applySingleSchedulers() {
        // Calls io() and ui() rather than the schedulers directly, so a subclass that overrides
        // them, such as TrampolineSchedulerProvider, changes these transformers as well.
        return single -> single.subscribeOn(io()).observeOn(ui());
    }

    @Override
    public CompletableTransformer applyCompletableSchedulers() {
        return completable -> completable.subscribeOn(io()).observeOn(ui());
    }
}
