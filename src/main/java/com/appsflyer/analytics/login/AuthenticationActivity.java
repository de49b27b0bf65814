/*
 * Base screen for login flows. On create it builds an activity-scoped component from the
 * application's app component, injects the authentication presenter, and attaches itself as the
 * presenter's view. Subclasses supply the view callbacks.
 */
package com.appsflyer.analytics.login;

import android.os.Bundle;

import com.appsflyer.analytics.AppsFlyerApplication;
import com.appsflyer.android.authenticator.BaseActivity;

import javax.inject.Inject;

/**
 * Base activity that injects and wires the authentication presenter.
 */

public abstract class AuthenticationActivity extends BaseActivity implements AuthenticationContract.View {

    protected AuthenticationComponent component;
    @Inject
    protected AuthenticationPresenter authenticationPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final AppsFlyerApplication application = (AppsFlyerApplication) getApplication();
        component = DaggerAuthenticationComponent.builder()
                .appComponent(application.getAppComponent())
                .build();

        // Injection must come before setView, because the presenter field is null until then.
        component.inject(this);
        authenticationPresenter.setView(this);
    }

    @Override
    protected void onDestroy() {
        // Disposes any running authorization before teardown, so its callbacks stop reaching this
        // view.
        authenticationPresenter.onDestroy();
        component = null;
        super.onDestroy();
    }
}
