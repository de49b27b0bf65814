package com.appsflyer.analytics.reset;

/**
 * Contract of the reset-password screen opened from the mail link.
 */
public interface ResetPasswordContract {

    interface View {
        void setEmail(String email);

        void showMinimumCharacterValidity(boolean valid);

        void showLoweCaseValidity(boolean valid);

        void showUpperCaseValidity(boolean valid);

        void showNumberValidity(boolean valid);

        void showProgressDialog();

        void hideProgressDialog();

        void dismissProgressDialog();

        void noInternetConnection();

        void onError();

        void expiredLink();

        void getUserEmailError();

        void resetPasswordSucceed(String user, String password);
    }

    interface Presenter {
        void setView(View view);

        /** Reads the account email from the server's page for the link's restore key. */
        void getUserMail(String restoreKey);

        /** Checks the four password rules and shows each on the view. */
        void validateInput(String password);

        void resetPassword(String password);

        void destroy();
    }
}
