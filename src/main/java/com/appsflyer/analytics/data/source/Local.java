/*
 * Runtime-retained, package-private javax.inject qualifier for telling apart bindings of the same
 * type.
 */
package com.appsflyer.analytics.data.source;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
@interface Local {}
