package com.appsflyer.android.authenticator.forgot;

/**
 * Contract between the forgot-password screen and its presenter.
 */
public interface ForgotPasswordContract {

    interface View {
        void showProgressDialog();

        void dismissProgressDialog();

        void hideProgressDialog();

        /** The recovery mail was sent. */
        void hideEmail();

        void invalidEmailError();

        void sendForgotPasswordError();

        void noInternetConnection();
    }

    interface Presenter {
        void setView(View view);

        void forgotPassword(String email);

        void destroy();
    }
}
