/*
 * Defines a runtime-retained injection scope annotation; bindings marked with it share one
 * instance within the component that carries the scope.
 */
package com.appsflyer.analytics.util;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Documented
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScope {
}
