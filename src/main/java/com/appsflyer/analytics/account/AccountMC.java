package com.appsflyer.analytics.account;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifier of the account overview's bindings (its chart converter, overview model, delegate and colours).
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface AccountMC {}
