/*
 * Confirmation screen shown after the recovery email is sent. It reuses the base layout, swaps the
 * title, text and icon, and hides the email input. Its button becomes a resend that returns to
 * SendPasswordActivity with the same email.
 */
package com.appsflyer.android.authenticator.forgot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.appsflyer.android.authenticator.R;

public class ReSendPasswordActivity extends ForgotPasswordActivity {

  /**
   * Finishes the caller, so back does not return to the send screen. The slide animations are the
   * reverse of those in SendPasswordActivity.start.
   */
  public static void start(final Activity context, final String email) {
    final Intent intent = new Intent(context, ReSendPasswordActivity.class);
    intent.putExtra(EMAIL_BUNDLE_KEY, email);
    context.startActivity(intent);
    context.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    context.finish();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // Must run first, because the base onCreate binds the views that are changed below.
    super.onCreate(savedInstanceState);
    title.setText(R.string.forgot_password_check_your_email);
    text.setText(R.string.forgot_password_re_send_title);
    icon.setImageResource(R.drawable.ic_new_email_blue);
    sendEmail.setText(R.string.forgot_password_re_send_email);
    reSendEmailTxt.setVisibility(View.VISIBLE);
    email.setVisibility(View.GONE);
    emailIcon.setVisibility(View.GONE);
    // Passes on the email this screen was started with. SendPasswordActivity.start also finishes
    // this screen, so the two screens replace each other rather than stacking.
    sendEmail.setOnClickListener(btn-> SendPasswordActivity.start(this, getIntent().getStringExtra(EMAIL_BUNDLE_KEY)));
  }

}
