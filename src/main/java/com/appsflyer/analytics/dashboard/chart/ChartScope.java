/*
 * Scope annotation, kept at runtime, for bindings shared within one ChartComponent.
 */
package com.appsflyer.analytics.dashboard.chart;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface ChartScope {
}
