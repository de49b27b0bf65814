package com.appsflyer.analytics.dashboard.metric_converter;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifier of the converter that lists the media sources of a range.
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface MediaSource {}
