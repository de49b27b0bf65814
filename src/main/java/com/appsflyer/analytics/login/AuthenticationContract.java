package com.appsflyer.analytics.login;

import android.app.Activity;

import com.appsflyer.analytics.BasePresenter;

/**
 * Contract of the screens that run the account manager's authorization.
 */
public interface AuthenticationContract {

    interface View {
        void hideProgressDialog();

        /** Called when authorization has ended, whether it succeeded or not. */
        void onAuthFinished();
    }

    interface Presenter extends BasePresenter<View> {
        /** Authorizes through the account manager, which opens the login when it has no account. */
        void authorization(Activity activity);

        /** Logs out, then signs in with the given email and password. */
        void authorization(Activity activity, String email, String password);

        void onDestroy();
    }
}
