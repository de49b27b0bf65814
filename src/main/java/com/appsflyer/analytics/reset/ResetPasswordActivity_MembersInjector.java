/*
 * Dagger members injector for ResetPasswordActivity. It sets the inherited authentication
 * presenter through the superclass's injector, then the screen's own presenter, each from its
 * Provider.
 */
package com.appsflyer.analytics.reset;

import com.appsflyer.analytics.login.AuthenticationActivity_MembersInjector;
import com.appsflyer.analytics.login.AuthenticationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetPasswordActivity_MembersInjector implements MembersInjector<ResetPasswordActivity> {
    private final Provider<AuthenticationPresenter> authenticationPresenterProvider;
    private final Provider<ResetPasswordContract.Presenter> presenterProvider;

    public ResetPasswordActivity_MembersInjector(Provider<AuthenticationPresenter> authenticationPresenterProvider, Provider<ResetPasswordContract.Presenter> presenterProvider) {
        this.authenticationPresenterProvider = authenticationPresenterProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ResetPasswordActivity> create(Provider<AuthenticationPresenter> authenticationPresenterProvider, Provider<ResetPasswordContract.Presenter> presenterProvider) {
        return new ResetPasswordActivity_MembersInjector(authenticationPresenterProvider, presenterProvider);
    }

    @Override
    public void injectMembers(ResetPasswordActivity instance) {
        if (instance == null) {
            // A null activity fails fast here instead of inside either field write.
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The superclass field is filled first by reusing its injector, so the rules for that
            // field stay in one place.
            AuthenticationActivity_MembersInjector.injectAuthenticationPresenter(
                    instance, authenticationPresenterProvider);
            // With the DoubleCheck provider from the component, every call returns the same
            // presenter instance.
            instance.presenter = this.presenterProvider.get();
        }
    }

    /**
     * Static single-field variant with no null check, so a null instance fails at the assignment.
     */
    public static void injectPresenter(ResetPasswordActivity instance, Provider<ResetPasswordContract.Presenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
