package com.appsflyer.analytics.util.schedulers;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * Runs everything on the trampoline, in order on the calling thread, so results are there when a
 * call returns.
 */
public class TrampolineSchedulerProvider extends BaseSchedulerProvider {

    @Inject
    public TrampolineSchedulerProvider() {
    }

    @Override
    public Scheduler computation() {
        return Schedulers.trampoline();
    }

    @Override
    public Scheduler io() {
        return Schedulers.trampoline();
    }

    @Override
    public Scheduler ui() {
        return Schedulers.trampoline();
    }
}
