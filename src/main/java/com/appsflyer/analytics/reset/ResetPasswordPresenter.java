/*
 * Drives a password-reset screen: getUserMail exchanges a restore key for the account's email,
 * validateInput grades a typed password against four rules, and resetPassword sends the new
 * password once those rules pass. Network calls go through a lazily created login controller on an
 * IO thread and report back to the view on the Android main thread, all tracked in one
 * CompositeDisposable that destroy disposes. The expected call order is setView, then getUserMail,
 * then validateInput on each edit, then resetPassword, because resetPassword reuses the email,
 * restore key and enable flag that the earlier steps store.
 */
package com.appsflyer.analytics.reset;

import android.text.TextUtils;

import com.appsflyer.analytics.data.source.AppsRepository;
import com.appsflyer.android.authenticator.controller.GeneralLoginController;

import timber.log.Timber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ResetPasswordPresenter implements ResetPasswordContract.Presenter {
    private static final int VALID_LENGTH_SIZE = 8;
    private static final String REQUEST_WAS_SUCCESSFUL_EXPRESSION = "success=true";

    private ResetPasswordContract.View view;
    private GeneralLoginController controller;
    private CompositeDisposable disposable = new CompositeDisposable();
    private String email;
    private String restoreKey;
    private AppsRepository appsRepository;
    /**
     * Cached result of the last validateInput call; resetPassword does nothing while it is false.
     */
    private boolean enableResetPassword = false;

    @Inject
    ResetPasswordPresenter(AppsRepository appsRepository) {
        this.appsRepository = appsRepository;
        // Switched off for this presenter's lifetime; destroy switches it back on.
        appsRepository.enableAuthErrorHandling(false);
    }

    /**
     * Parses the restore response: the constructor reads the whole body text and keeps the last
     * substring matching EMAIL_REGEX, so with several addresses in the page the final one wins,
     * and with none email stays null.
     */
    private static final class RestorePswHolder {
        private static final String EXPIRED_EXPRESSION = "expired=true";
        private static final String EMAIL_REGEX = "[a-zA-Z0-9_.+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-.]+";
        private Response<ResponseBody> response;
        private String email;

        RestorePswHolder(Response<ResponseBody> response) throws IOException {
            this.response = response;
            Pattern p = Pattern.compile(EMAIL_REGEX);
            // Reading the body consumes it, so this is its only read; in getUserMail this runs on
            // the IO thread, and an IOException thrown here reaches that subscription's error
            // callback.
            Matcher m = p.matcher(response.body().string());
            while (m.find()) {
                email = m.group();
            }
        }

        public String getEmail() {
            return email;
        }

        boolean isExpired() {
            // Looks for the marker in the text of the request behind the network response, not in
            // the body.
            return response.raw().networkResponse().request().toString().contains(EXPIRED_EXPRESSION);
        }

        boolean isEmailValid() {
            return !TextUtils.isEmpty(email);
        }
    }

    /**
     * Example: "Passw0rd" passes all four checks; "password1" fails only the uppercase check.
     */
    private boolean isPasswordValid(String password) {
        return isLengthValid(password) && containsNumber(password) &&
                hasLowercase(password) && hasUppercase(password);
    }

    private boolean containsNumber(String password) {
        return password.matches(".*\\d+.*");
    }

    private boolean hasUppercase(String password) {
        // A string with no cased letters, such as "12345678", equals both its lowercase and
        // uppercase forms, so it fails both case checks.
        return !password.equals(password.toLowerCase());
    }

    private boolean hasLowercase(String password) {
        return !password.equals(password.toUpperCase());
    }

    private boolean isLengthValid(String password) {
        return password.length() >= VALID_LENGTH_SIZE;
    }

    private GeneralLoginController getController() {
        // Creates the controller on first use and reuses it for every later request.
        return controller == null ? controller = new GeneralLoginController() : controller;
    }

    @Override
    public void destroy() {
        appsRepository.enableAuthErrorHandling(true);
        view.dismissProgressDialog();
        // Once disposed, the CompositeDisposable disposes anything added later, so results of
        // later getUserMail or resetPassword calls never reach the view.
        disposable.dispose();

    }

    @Override
    public void getUserMail(String restoreKey) {
        // Stored before the request, so resetPassword can send it later even if this lookup fails.
        this.restoreKey = restoreKey;
        disposable.add(getController().restorePassword(restoreKey)
                .map(RestorePswHolder::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> view.showProgressDialog())
                .subscribe(
                holder -> {
                    view.hideProgressDialog();
                    // Expiry is checked first, so an expired link is reported even if the page
                    // also contains an address.
                    if (holder.isExpired()) {
                    view.expiredLink();
                    } else if (holder.isEmailValid()) {
                    view.setEmail(holder.getEmail());
                    // Only this branch sets email; otherwise it keeps its previous value, which is
                    // null before any successful lookup.
                    email = holder.getEmail();
                    } else view.getUserEmailError();

                },
                error -> {
                    Timber.e(error, "Get user mail error");
                    view.hideProgressDialog();
                    view.getUserEmailError();

                }));
    }

    @Override
    public void resetPassword(String password) {
        // The password is rechecked because the flag reflects the last string passed to
        // validateInput, which may differ from this one.
        if (enableResetPassword && isPasswordValid(password)) {
            // The same password is passed for both password arguments.
            disposable.add(getController().resetPassword(email, restoreKey, password, password)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> view.showProgressDialog())
                    .subscribe(
                            response -> {
                                // Success is read from the request text rather than the status
                                // code, so a response without "success=true" goes to onError
                                // whatever its status.
                                if (response.raw().networkResponse().request().toString()
                                        .contains(REQUEST_WAS_SUCCESSFUL_EXPRESSION)) {
                                    view.resetPasswordSucceed(email, password);
                                } else {
                                    view.hideProgressDialog();
                                    view.onError();
                                }
                            },
                            error -> {
                                Timber.e(error, "Reset password error");
                                view.hideProgressDialog();
                                // An IOException is reported as a missing connection; every other
                                // failure becomes a generic error.
                                if (error instanceof IOException) {
                                    view.noInternetConnection();
                                } else {
                                    view.onError();
                                }
                            }));
        }
    }

    @Override
    public void setView(ResetPasswordContract.View view) {
        this.view = view;
    }

    @Override
    public void validateInput(String password) {
        view.showMinimumCharacterValidity(isLengthValid(password));
        view.showNumberValidity(containsNumber(password));
        view.showLoweCaseValidity(hasLowercase(password));
        view.showUpperCaseValidity(hasUppercase(password));
        // Example: "abcdefg1" passes length, number and lowercase but fails uppercase, so the flag
        // stays false.
        enableResetPassword = isPasswordValid(password);
    }

}
