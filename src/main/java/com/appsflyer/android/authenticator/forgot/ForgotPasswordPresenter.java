/*
 * Drives the forgot-password request for a view. It validates the email, runs the controller call
 * on an IO thread and delivers the outcome to the view on the main thread. One Disposable is kept,
 * so a new request cancels one still in flight and destroy cancels whatever is running. setView
 * must be called before forgotPassword or destroy, because both use the view directly.
 */
package com.appsflyer.android.authenticator.forgot;

import android.text.TextUtils;
import android.util.Patterns;

import com.appsflyer.android.authenticator.Logger;
import com.appsflyer.android.authenticator.controller.MobileLoginControllerImpl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

public class ForgotPasswordPresenter implements ForgotPasswordContract.Presenter {

  /**
   * Created lazily on the first request, so a presenter that never sends builds no controller.
   */
  private MobileLoginControllerImpl _controller;

  private ForgotPasswordContract.View _view;

  /**
   * A fresh no-op Disposable, so destroy and the re-request check work before any request has been
   * made.
   */
  private Disposable _disposable = Disposables.empty();

  private MobileLoginControllerImpl getController() {
    if (_controller == null) {
      _controller = new MobileLoginControllerImpl();
    }
    return _controller;
  }

  @Override
  public void destroy() {
    // Called from the view's onDestroy. Disposing stops callbacks from reaching a screen that is
    // being torn down.
    _view.dismissProgressDialog();
    _disposable.dispose();
  }

  @Override
  public void forgotPassword(final String email) {
    // Invalid input never reaches the network; the view reports it straight away.
    if (isEmailInvalid(email)) {
      _view.invalidEmailError();
    } else {
      // Cancels a request that is still running, so only the latest result reaches the view.
      if (!_disposable.isDisposed()) {
        _disposable.dispose();
      }
      // subscribeOn moves the HTTP call to the IO pool, and observeOn returns callbacks to the
      // main thread for UI work. doOnTerminate hides the dialog on both success and error. On
      // success, hideEmail moves to the resend screen.
      _disposable = getController().forgotPassword(email)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .doOnSubscribe(v -> _view.showProgressDialog())
          .doOnTerminate(_view::hideProgressDialog)
          .subscribe(
              _view::hideEmail,
              this::handleError
          );
    }
  }

  @Override
  public void setView(final ForgotPasswordContract.View view) {
    _view = view;
  }

  private boolean isEmailInvalid(final String email) {
    return TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches();
  }

  private void handleError(final Throwable error) {
    // IOException covers network failures such as no connection or a timeout. Errors of any other
    // type get the generic send-failure message.
    if (error instanceof IOException) {
      _view.noInternetConnection();
    } else {
      _view.sendForgotPasswordError();
    }
    Logger.e("ForgotPasswordPresenter", "send forgot password exception", error);
  }
}
