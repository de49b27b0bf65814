package com.appsflyer.analytics.dashboard.metric_converter;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifier of the app overview's bindings (its chart converter, overview model, delegate and colours).
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface DashboardMC {}
