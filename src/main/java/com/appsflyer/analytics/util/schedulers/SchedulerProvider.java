/*
 * Abstracts the RxJava schedulers for computation, I/O and UI work, plus Single and Completable
 * transformers, so implementations can be swapped.
 */
package com.appsflyer.analytics.util.schedulers;

import io.reactivex.CompletableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.SingleTransformer;

public interface SchedulerProvider {

  Scheduler computation();

  Scheduler io();

  Scheduler ui();

  <T> SingleTransformer<T, T> applySingleSchedulers();

  CompletableTransformer applyCompletableSchedulers();
}
