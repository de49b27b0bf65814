/*
 * Builds the authentication component from an AppComponent and wires its provider chain once, at
 * construction. The account manager and event tracker come from AppComponent and feed the
 * presenter factory, which in turn feeds the members injector used by inject. The builder is the
 * only way in, and it refuses to build without an AppComponent. No provider caches, so every
 * injection creates a fresh presenter and asks AppComponent again for its dependencies.
 */
package com.appsflyer.analytics.login;

import com.appsflyer.analytics.AfAccountManager;
import com.appsflyer.analytics.data.source.AppComponent;
import com.appsflyer.analytics.tracker.EventTracker;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class DaggerAuthenticationComponent implements AuthenticationComponent {
  private Provider<AfAccountManager> getAppAccountManagerProvider;

  private Provider<EventTracker> getEventTrackerProvider;

  private Provider<AuthenticationPresenter> authenticationPresenterProvider;

  private MembersInjector<AuthenticationActivity> authenticationActivityMembersInjector;

  private DaggerAuthenticationComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters, because each provider is built from the ones created above it.
   */
  private void initialize(final Builder builder) {
    this.getAppAccountManagerProvider = new AccountManagerProvider(builder.appComponent);
    this.getEventTrackerProvider = new EventTrackerProvider(builder.appComponent);
    this.authenticationPresenterProvider =
        AuthenticationPresenter_Factory.create(
            getAppAccountManagerProvider, getEventTrackerProvider);
    this.authenticationActivityMembersInjector =
        AuthenticationActivity_MembersInjector.create(authenticationPresenterProvider);
  }

  @Override
  public void inject(AuthenticationActivity activity) {
    authenticationActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    public AuthenticationComponent build() {
      // Reports a missing dependency at build time, naming the AppComponent class, rather than
      // failing later during injection.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAuthenticationComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      // Rejects null right away, so the check in build only catches the case where this method was
      // never called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts AppComponent's account manager getter to a Provider. A null result throws
   * NullPointerException with the given message.
   */
  private static class AccountManagerProvider implements Provider<AfAccountManager> {
    private final AppComponent appComponent;

    AccountManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AfAccountManager get() {
      return Preconditions.checkNotNull(
          appComponent.getAppAccountManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The same adapter for the event tracker, with the same null check on each get.
   */
  private static class EventTrackerProvider implements Provider<EventTracker> {
    private final AppComponent appComponent;

    EventTrackerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public EventTracker get() {
      return Preconditions.checkNotNull(
          appComponent.getEventTracker(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
