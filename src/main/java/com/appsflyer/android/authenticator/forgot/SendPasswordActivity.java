/*
 * Screen that takes an email and sends the recovery request through ForgotPasswordPresenter,
 * acting as that presenter's view. It inflates and binds the shared layout itself, pre-fills the
 * email when one is passed in, and shows an alert at start when the expired or error flag extra is
 * set. On success it hands off to ReSendPasswordActivity. Invalid input and failed requests show
 * alert dialogs through NotificationHelper.
 */
package com.appsflyer.android.authenticator.forgot;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.appsflyer.android.authenticator.NotificationHelper;
import com.appsflyer.android.authenticator.R;

public class SendPasswordActivity extends ForgotPasswordActivity implements ForgotPasswordContract.View {

  /**
   * Same text as the base class's keys, which the static starters put into the intent.
   */
  private static final String PASSWORD_WAS_EXPIRED_BUNDLE_KEY = "password_was_expired_bundle_key";
  private static final String CLICK_PROCESSED_ERROR_BUNDLE_KEY = "click_processed_error_bundle_key";

  /**
   * Assigned after the click listener is set. The listener reads this field only when clicked, by
   * which time it is set.
   */
  private ForgotPasswordContract.Presenter presenter;
  /**
   * Shows and removes the progress and alert dialogs. It is built with the progress dialog's title
   * and text strings.
   */
  private NotificationHelper notificationHelper;

  /**
   * Finishing the caller keeps only one of the send and resend screens on the stack.
   */
  public static void start(final Activity context, final String email) {
    final Intent intent = new Intent(context, SendPasswordActivity.class);
    intent.putExtra(EMAIL_BUNDLE_KEY, email);
    context.startActivity(intent);
    context.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    context.finish();
  }

  @Override
  protected void onCreate(@Nullable final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This replaces the layout inflated by the base onCreate, so every view is looked up again
    // below.
    setContentView(R.layout.forgot_password);

    title = findViewById(R.id.title);
    notificationHelper = new NotificationHelper(getString(R.string.progress_dialog_title), getString(R.string.progress_dialog_text));
    text = findViewById(R.id.text);
    icon = findViewById(R.id.icon);
    email = findViewById(R.id.email);
    email.requestFocus();
    // Only a non-empty extra pre-fills the field.
    if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra(EMAIL_BUNDLE_KEY))) {
      email.setText(getIntent().getStringExtra((EMAIL_BUNDLE_KEY)));
    }
    emailIcon = findViewById(R.id.email_icon);
    final TextView sendEmail = findViewById(R.id.reset_password);
    reSendEmailTxt = findViewById(R.id.re_send_email_txt);
    final TextView backToLogin = findViewById(R.id.back_to_login);
    sendEmail.setText(R.string.forgot_password_send_recovery_psw);

    backToLogin.setOnClickListener(view->finish());
    backToLogin.setPaintFlags(backToLogin.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

    // Reads the text at click time, so edits made after onCreate are the ones sent.
    sendEmail.setOnClickListener(btn-> presenter.forgotPassword(email.getText().toString()));

    presenter = new ForgotPasswordPresenter();
    presenter.setView(this);

    // startIfExpired sets this flag and clears the task, leaving no login screen behind this one,
    // so the back link is hidden.
    if (getIntent().getExtras() != null && getIntent().getBooleanExtra(PASSWORD_WAS_EXPIRED_BUNDLE_KEY, false)) {
      backToLogin.setVisibility(View.GONE);
      notificationHelper.showAlertDialog(this, R.string.error_forgot_password_expired_title, R.string.error_forgot_password_expired_msg);
    }

    // Set by startIfError, which also clears the task, so the back link is hidden here too.
    if (getIntent().getExtras() != null && getIntent().getBooleanExtra(CLICK_PROCESSED_ERROR_BUNDLE_KEY, false)) {
      backToLogin.setVisibility(View.GONE);
      notificationHelper.showAlertDialog(this, R.string.error_forgot_password_title, R.string.error_forgot_password_link_processing);

    }
  }


  @Override
  protected void onDestroy() {
    // The presenter goes first, so its subscription is disposed before the helper removes the
    // dialog.
    presenter.destroy();
    notificationHelper.dismissProgressDialog();
    super.onDestroy();
  }

  @Override
  public void showProgressDialog() {
    notificationHelper.showProgressDialog(this);
  }

  /**
   * Used by the presenter's destroy. hideProgressDialog below is used when a request terminates.
   */
  @Override
  public void dismissProgressDialog() {
    notificationHelper.dismissProgressDialog();
  }

  @Override
  public void hideProgressDialog() {
    notificationHelper.hideProgressDialog();
  }

  @Override
  public void hideEmail() {
    // Success path: it opens ReSendPasswordActivity with the entered email and finishes this
    // screen.
    ReSendPasswordActivity.start(this, email.getText().toString());
  }

  @Override
  public void invalidEmailError() {
    // All three error alerts share the same title and differ only in the message.
    notificationHelper.showAlertDialog(this, R.string.error_forgot_password_title, R.string.error_forgot_password_email_incorrect);
  }

  @Override
  public void sendForgotPasswordError() {
    // Shown for any request failure that is not an IOException.
    notificationHelper.showAlertDialog(this, R.string.error_forgot_password_title, R.string.error_forgot_password_text);
  }

  @Override
  public void noInternetConnection() {
    // Shown when the request fails with an IOException.
    notificationHelper.showAlertDialog(this, R.string.error_forgot_password_title, R.string.no_internet_connection_error);
  }

}
