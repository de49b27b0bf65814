/*
 * Declares impersonation of a target account using a JWT, with the result delivered as an RxJava
 * Single.
 */
package com.appsflyer.android.authenticator.controller;

import com.appsflyer.android.authenticator.controller.network.model.ImpersonateResponse;

import io.reactivex.Single;

public interface MobileLoginController {
    Single<ImpersonateResponse> impersonate(String targetAccount, String jwt);
}
