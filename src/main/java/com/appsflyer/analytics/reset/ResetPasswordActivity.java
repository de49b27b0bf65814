/*
 * Screen for choosing a new password from a reset link. onCreate injects a per-activity component,
 * wires the views, and feeds each password edit to the presenter for rule checks. The presenter
 * drives the screen back through the View methods: it shows the email, ticks rule boxes, shows
 * dialogs, or sends the user to the forgot-password screen on a bad link. After a successful
 * reset, the inherited authentication presenter logs in with the new credentials, and
 * onAuthFinished replaces the task with the apps screen.
 */
package com.appsflyer.analytics.reset;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.RxTextView;

import com.appsflyer.analytics.AppsFlyerApplication;
import com.appsflyer.analytics.R;
import com.appsflyer.analytics.apps.AppsActivity;
import com.appsflyer.analytics.login.AuthenticationActivity;
import com.appsflyer.android.authenticator.NotificationHelper;
import com.appsflyer.android.authenticator.forgot.ForgotPasswordActivity;
import com.appsflyer.android.authenticator.login.LoginActivity;

import timber.log.Timber;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import javax.inject.Inject;

public class ResetPasswordActivity extends AuthenticationActivity implements ResetPasswordContract.View {

    @Inject
    ResetPasswordContract.Presenter presenter;

    private NotificationHelper notificationHelper;

    private TextView emailTxt;
    private EditText password;
    private CheckBox minimumCharacters;
    private CheckBox lowercaseCharacter;
    private CheckBox uppercaseCharacter;
    private CheckBox numberCharacter;

    private ResetPasswordComponent component;
    private Disposable textChangeDisposable = Disposables.empty();

    /**
     * Request code for the login screen started from back-to-login; onActivityResult matches on
     * it.
     */
    private final static int AUTHENTICATE = 48170;

    static {
        // Runs once when the class loads and turns on AppCompat's support for vector drawables
        // used from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate, so presenter and the inherited authentication
        // presenter are already set when the superclass runs.
        component = DaggerResetPasswordComponent.builder()
                .appComponent(((AppsFlyerApplication) getApplication()).getAppComponent())
                .build();
        component.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_password);
        password = findViewById(R.id.password);
        minimumCharacters = findViewById(R.id.minimum_character);
        lowercaseCharacter = findViewById(R.id.lowercase_character);
        uppercaseCharacter = findViewById(R.id.uppercase_character);
        numberCharacter = findViewById(R.id.number_character);
        emailTxt = findViewById(R.id.email_txt);

        TextView resetPassword = findViewById(R.id.reset_password);
        // Shows the password in plain text by removing its masking transformation.
        findViewById(R.id.show_psw_icon).setOnClickListener(view -> password.setTransformationMethod(null));
        resetPassword.setText(R.string.reset_password_and_login);
        resetPassword.setOnClickListener(view -> presenter.resetPassword(password.getText().toString()));

        // A successful login here is reported in onActivityResult and ends in onAuthFinished.
        findViewById(R.id.back_to_login).setOnClickListener(
                view -> LoginActivity.startForResult(this, getString(R.string.server_client_id), AUTHENTICATE));

        notificationHelper = new NotificationHelper(getString(R.string.progress_dialog_title),
                getString(R.string.progress_dialog_reset_password_txt));
        resetPassword.setOnClickListener(view -> presenter.resetPassword(password.getText().toString()));
        // The view must be set before the text subscription and handleIntent, both of which call
        // into the presenter.
        presenter.setView(this);
        // textChanges emits the current text at subscribe time; skip(1) drops that emission so
        // validation runs only on edits. Errors are logged rather than crashing the subscription
        // owner.
        textChangeDisposable = RxTextView.textChanges(password).skip(1L)
                .subscribe(sequence -> presenter.validateInput(sequence.toString()),
                        e -> Timber.e(e, "Text change handling error"));
        handleIntent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AUTHENTICATE && resultCode == RESULT_OK) {
            onAuthFinished();
        }
    }

    /**
     * Acts only on an ACTION_VIEW intent with a data URI. Its "restore" query value, which can be
     * null if absent, goes to the presenter to look up the account email.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        final String action = intent != null ? intent.getAction() : "";
        if (Intent.ACTION_VIEW.equals(action) && intent != null && intent.getData() != null) {
            Uri uri = intent.getData();
            String id = uri.getQueryParameter("restore");
            presenter.getUserMail(id);
        }
    }

    /**
     * Keeps the icon and the checked state together, so each rule box shows pass or fail both
     * ways.
     */
    private void setRuleCompliance(CheckBox ruleValidation, boolean isValid) {
        ruleValidation.setButtonDrawable(isValid ? R.drawable.rule_compliance_true :
                R.drawable.rule_compliance_false);
        ruleValidation.setChecked(isValid);
    }

    @Override
    protected void onDestroy() {
        // Dialogs go first, then the presenter is released and the text subscription disposed, so
        // no late callback reaches a destroyed view.
        notificationHelper.dismissProgressDialog();
        presenter.destroy();
        textChangeDisposable.dispose();
        component = null;
        super.onDestroy();
    }

    @Override
    public void setEmail(String email) {
        emailTxt.setText(email);
    }

    @Override
    public void showMinimumCharacterValidity(boolean valid) {
        setRuleCompliance(minimumCharacters, valid);
    }

    @Override
    public void showLoweCaseValidity(boolean valid) {
        setRuleCompliance(lowercaseCharacter, valid);
    }

    @Override
    public void showUpperCaseValidity(boolean valid) {
        setRuleCompliance(uppercaseCharacter, valid);
    }

    @Override
    public void showNumberValidity(boolean valid) {
        setRuleCompliance(numberCharacter, valid);
    }

    @Override
    public void showProgressDialog() {
        notificationHelper.showProgressDialog(this);
    }

    @Override
    public void hideProgressDialog() {
        notificationHelper.hideProgressDialog();
    }

    @Override
    public void dismissProgressDialog() {
        notificationHelper.dismissProgressDialog();
    }

    @Override
    public void noInternetConnection() {
        notificationHelper.showAlertDialog(this, R.string.error_forgot_password_title,
                R.string.no_internet_connection_error);
    }

    @Override
    public void onError() {
        notificationHelper.showAlertDialog(this, R.string.error_forgot_password_title,
                R.string.reset_password_error);
    }

    @Override
    public void expiredLink() {
        ForgotPasswordActivity.startIfExpired(this);
        finish();
    }

    @Override
    public void getUserEmailError() {
        ForgotPasswordActivity.startIfError(this);
        finish();
    }

    @Override
    public void resetPasswordSucceed(String user, String password) {
        // Logs in straight away with the credentials just set, using the presenter inherited from
        // AuthenticationActivity.
        authenticationPresenter.authorization(this, user, password);
    }

    @Override
    public void onAuthFinished() {
        Intent show = AppsActivity.getOpenAppIntent(this);
        // NEW_TASK with CLEAR_TASK discards the current task, so Back cannot return to the reset
        // screen.
        show.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(show);
    }

    @Override
    public void finish() {
        // From Lollipop on, the task is also removed from recents; older versions only finish the
        // activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            super.finish();
        }
    }
}
