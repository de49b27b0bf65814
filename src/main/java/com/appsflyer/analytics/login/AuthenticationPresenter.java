/*
 * Runs sign-in for an authentication view and reports the outcome. Both public authorization entry
 * points build an Observable of Account and pass it, together with an email for failure tracking,
 * to one private subscriber. That subscriber records a login event and tells the view the flow has
 * finished. The Disposable field holds the latest subscription so onDestroy can cancel it, and
 * setView must be called before a result arrives.
 */
package com.appsflyer.analytics.login;

import android.app.Activity;
import android.text.TextUtils;

import com.appsflyer.analytics.AfAccountManager;
import com.appsflyer.analytics.data.Account;
import com.appsflyer.analytics.tracker.EventTracker;
import com.appsflyer.android.authenticator.login.LoginPresenter;

import timber.log.Timber;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import javax.inject.Inject;

/**
 * API of authentication presenter.
 */

public class AuthenticationPresenter implements AuthenticationContract.Presenter {

  private final AfAccountManager afAccountManager;
  private EventTracker eventTracker;
  private AuthenticationContract.View authenticatorView;
  private static final String TAG = "AuthenticationPresenter";
  /**
   * Starts as an empty disposable, so onDestroy works even before any authorization has started.
   */
  private Disposable auth = Disposables.empty();

  @Inject
  AuthenticationPresenter(final AfAccountManager afAccountManager,
      final EventTracker eventTracker) {
    this.afAccountManager = afAccountManager;
    this.eventTracker = eventTracker;
  }

  @Override
  public void init() {

  }

  @Override
  public void authorization(Activity activity) {
    // The stored email is used only for login tracking on the failure path.
    // Read before authorizationObservable, which clears the stored account.
    String email = afAccountManager.getOriginalEmail();
    Observable<Account> observable = afAccountManager.authorizationObservable(activity);
    authorization(activity, observable, email);
  }

  @Override
  public void onDestroy() {
    auth.dispose();
  }

  /**
   * On a value, a login is tracked only when the account's token is valid; then the progress
   * dialog is hidden and the view is told the flow has finished. On error, the login is tracked
   * with the passed email when it is non-empty, the error is logged, and the view is still told
   * the flow has finished.
   */
  private void authorization(Activity activity, Observable<Account> observable, String email) {
    auth = observable.subscribe(
            account -> {
              if (account.isTokenValid()) {
                String originalEmail = account.originalEmail();
                eventTracker.login(activity, originalEmail);
              }
              authenticatorView.hideProgressDialog();
              authenticatorView.onAuthFinished();
            },
            throwable -> {
              if (email != null && !TextUtils.isEmpty(email)) {
                eventTracker.login(activity, email);
              }
              Timber.d(throwable, TAG + ": Get authentication token error " + email);
              authenticatorView.onAuthFinished();
            });
  }

  @Override
  public void setView(AuthenticationContract.View view) {
    this.authenticatorView = view;
  }

  @Override
  public void authorization(Activity activity, String email, String password) {
    // Logs out first, then waits for LoginPresenter to signal through its callback, then requests
    // authorization with the same credentials. Each step starts only after the previous one emits.
    Observable<Account> observable = afAccountManager.logout()
            .flatMap(e -> {
                      return Observable.create(emitter -> {
                        LoginPresenter loginPresenter = new LoginPresenter(activity, email, password,
                          () -> {
                    emitter.onNext(true);
                    emitter.onComplete();
                  });
                  // Disposing the subscription, as onDestroy does, destroys the pending
                  // LoginPresenter.
                  emitter.setCancellable(loginPresenter::onDestroy);
                    });
                })
            .flatMap(aVoid -> afAccountManager.authorizationObservable(activity, email, password));
    // The typed email is the one used for failure tracking.
    authorization(activity, observable, email);
  }
}
