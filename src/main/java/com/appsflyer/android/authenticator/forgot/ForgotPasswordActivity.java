/*
 * Base screen for the password-recovery flow. onCreate inflates the shared forgot_password layout,
 * binds its views into package-visible fields and makes the underlined back link finish the
 * screen. Subclasses call super.onCreate first and then restyle those views, so the fields can be
 * used only after that call. All three static starters open SendPasswordActivity. Two of them also
 * reset the task and pass a boolean extra that makes that screen show an error dialog on arrival.
 */
package com.appsflyer.android.authenticator.forgot;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.appsflyer.android.authenticator.R;

public abstract class ForgotPasswordActivity extends AppCompatActivity {

  /**
   * Package-visible so both subclasses use the same extra name when passing the email between
   * screens.
   */
  static final String EMAIL_BUNDLE_KEY = "email_bundle_key";
  /**
   * Must equal the string SendPasswordActivity declares and reads, or the flag will not be seen
   * there.
   */
  private static final String CLICK_PROCESSED_ERROR_BUNDLE_KEY = "click_processed_error_bundle_key";
  private static final String PASSWORD_WAS_EXPIRED_BUNDLE_KEY = "password_was_expired_bundle_key";

  TextView text;
  TextView title;
  ImageView icon;
  EditText email;
  ImageView emailIcon;
  TextView sendEmail;
  TextView reSendEmailTxt;

  /**
   * Starts on the current task with no extras, so the email field opens empty.
   */
  public static void start(Context context) {
    final Intent intent = new Intent(context, SendPasswordActivity.class);
    context.startActivity(intent);
  }

  /**
   * Clears the task and starts a new one, so back cannot return to the screen that launched this.
   * The extra makes SendPasswordActivity show the link-processing error.
   */
  public static void startIfError(Context context) {
    final Intent intent = new Intent(context, SendPasswordActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    intent.putExtra(CLICK_PROCESSED_ERROR_BUNDLE_KEY, true);
    context.startActivity(intent);
  }

  /**
   * Same task reset as startIfError, but with the expired flag, which leads to the
   * expired-password dialog.
   */
  public static void startIfExpired(Context context) {
    final Intent intent = new Intent(context, SendPasswordActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    intent.putExtra(PASSWORD_WAS_EXPIRED_BUNDLE_KEY, true);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.forgot_password);

    title = findViewById(R.id.title);
    text = findViewById(R.id.text);
    icon = findViewById(R.id.icon);
    email = findViewById(R.id.email);
    email.requestFocus();
    emailIcon = findViewById(R.id.email_icon);
    sendEmail = findViewById(R.id.reset_password);
    reSendEmailTxt = findViewById(R.id.re_send_email_txt);
    final TextView backToLogin = findViewById(R.id.back_to_login);
    // Default label. ReSendPasswordActivity overwrites it after calling super.onCreate.
    sendEmail.setText(R.string.forgot_password_send_recovery_psw);

    // Finishing simply reveals whatever activity lies beneath in the back stack.
    backToLogin.setOnClickListener(view->finish());
    backToLogin.setPaintFlags(backToLogin.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
  }
}
