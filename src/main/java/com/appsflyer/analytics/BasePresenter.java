package com.appsflyer.analytics;

/**
 * A presenter is given its view first, then initialised.
 */
public interface BasePresenter<V> {

    void init();

    void setView(V view);
}
