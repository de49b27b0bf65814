/*
 * Dagger component for the reset-password screen. The Builder demands an AppComponent, and
 * initialize builds a chain of Providers from it. The account manager and event tracker feed an
 * AuthenticationPresenter factory. The app repository feeds a ResetPasswordPresenter factory
 * wrapped in DoubleCheck, so one presenter is kept per component. inject hands both providers to
 * the activity's members injector.
 */
package com.appsflyer.analytics.reset;

import com.appsflyer.analytics.AfAccountManager;
import com.appsflyer.analytics.data.source.AppComponent;
import com.appsflyer.analytics.data.source.AppsRepository;
import com.appsflyer.analytics.login.AuthenticationPresenter;
import com.appsflyer.analytics.login.AuthenticationPresenter_Factory;
import com.appsflyer.analytics.tracker.EventTracker;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerResetPasswordComponent implements ResetPasswordComponent {
    private Provider<AuthenticationPresenter> authenticationPresenterProvider;
    private Provider<AfAccountManager> getAppAccountManagerProvider;
    private Provider<AppsRepository> getAppRepositoryProvider;
    private Provider<EventTracker> getEventTrackerProvider;
    private MembersInjector<ResetPasswordActivity> resetPasswordActivityMembersInjector;
    private Provider<ResetPasswordContract.Presenter> providePresenterProvider;
    private Provider<ResetPasswordPresenter> resetPasswordPresenterProvider;

    private DaggerResetPasswordComponent(Builder builder) {
        this.initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: each provider is built before the factory that takes it. Nothing is fetched
     * from appComponent here; the nested providers only call it when get() is invoked.
     */
    private void initialize(final Builder builder) {
        this.getAppAccountManagerProvider = new com_appsflyer_analytics_data_source_AppComponent_getAppAccountManager(builder.appComponent);
        this.getEventTrackerProvider = new com_appsflyer_analytics_data_source_AppComponent_getEventTracker(builder.appComponent);
        this.authenticationPresenterProvider = AuthenticationPresenter_Factory.create(getAppAccountManagerProvider, getEventTrackerProvider);
        this.getAppRepositoryProvider = new com_appsflyer_analytics_data_source_AppComponent_getAppRepository(builder.appComponent);
        this.resetPasswordPresenterProvider = ResetPasswordPresenter_Factory.create(getAppRepositoryProvider);
        // DoubleCheck memoizes the first get(), so repeated injections from this component share
        // one presenter. The raw cast widens the concrete presenter provider to the contract type.
        this.providePresenterProvider = DoubleCheck.provider((Provider) resetPasswordPresenterProvider);
        // The authentication presenter provider is passed without DoubleCheck, so each get() goes
        // back to its factory.
        this.resetPasswordActivityMembersInjector = ResetPasswordActivity_MembersInjector.create(authenticationPresenterProvider, providePresenterProvider);
    }

    @Override
    public void inject(ResetPasswordActivity activity) {
        resetPasswordActivityMembersInjector.injectMembers(activity);
    }

    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Fails with IllegalStateException if appComponent was never set, so a component without
         * its parent can't be built.
         */
        public ResetPasswordComponent build() {
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerResetPasswordComponent(this);
        }

        public Builder appComponent(AppComponent appComponent) {
            // Rejects null at once, so build's check only catches the case where this setter was
            // never called.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * This provider and the two below forward to one AppComponent getter each. They throw
     * NullPointerException if that getter returns null.
     */
    private static class com_appsflyer_analytics_data_source_AppComponent_getAppAccountManager implements Provider<AfAccountManager> {
        private final AppComponent appComponent;

        com_appsflyer_analytics_data_source_AppComponent_getAppAccountManager(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AfAccountManager get() {
            return Preconditions.checkNotNull(appComponent.getAppAccountManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class com_appsflyer_analytics_data_source_AppComponent_getEventTracker implements Provider<EventTracker> {
        private final AppComponent appComponent;

        com_appsflyer_analytics_data_source_AppComponent_getEventTracker(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public EventTracker get() {
            return Preconditions.checkNotNull(appComponent.getEventTracker(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class com_appsflyer_analytics_data_source_AppComponent_getAppRepository implements Provider<AppsRepository> {
        private final AppComponent appComponent;

        com_appsflyer_analytics_data_source_AppComponent_getAppRepository(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AppsRepository get() {
            return Preconditions.checkNotNull(appComponent.getAppRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
