/*
 * The view gives the presenter only its context. The presenter takes the email submit, Google
 * sign-in results and lifecycle calls, and drives the view's progress dialog, button state,
 * errors, and Google sign-in or sign-out.
 */
package com.appsflyer.android.authenticator.login;

import android.content.Context;

/**
 * Contract between the login screen and its presenter.
 */
public interface LoginContract {

    interface View {
        void finish();

        void fixEmail(String email);

        void disableSubmitButtons(boolean isDisabled);

        void hideEmailSubmit();

        void hideGoogleSignIn();

        void showError(Presenter.LoginError error);

        void startGoogleSignIn(String googleRequestId);

        void startGoogleSignOut();

        void dismissProgressDialog();

        void showProgressDialog();

        void hideProgressDialog();

        Context getViewContext();
    }

    interface Presenter {

        /**
         * The kinds of failure the view can show through showError.
         */
        enum LoginError { CREDENTIALS, GOOGLE_ERROR, GOOGLE_AUTH, NETWORK, INVALID_COOKIES }

        /**
         * Email and password login. Google login comes in through onGoogleSignInClick with an
         * email and an ID token.
         */
        void onEmailSubmit(String email, String password);

        void onGoogleSignInClick(String email, String idToken);

        void onGoogleSignInError();

        void onFinish();

        void onDestroy();
    }

    /**
     * Called once when a login without a view has ended, whatever its outcome.
     */
    interface OnCompleteListener {
        void onComplete();
    }
}
