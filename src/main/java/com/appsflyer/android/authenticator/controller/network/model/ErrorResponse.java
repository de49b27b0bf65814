/*
 * Holds the message field of a server error body, bound to its JSON key. It can test whether that
 * message is exactly the fixed wrong-credentials text, either on a parsed instance or on a raw
 * string.
 */
package com.appsflyer.android.authenticator.controller.network.model;

import com.google.gson.annotations.SerializedName;

public class ErrorResponse {

  public static final String MESSAGE_TAG = "message";

  private static final String CREDENTIAL_ERROR = "The username or password is incorrect.";

  @SerializedName(MESSAGE_TAG)
  private String message;

  public ErrorResponse() {
  }

  public String getMessage() {
    return message;
  }

  /**
   * Exact, case-sensitive comparison. A null message gives false.
   */
  public boolean isInvalidCredentialsError() {
    return CREDENTIAL_ERROR.equals(message);
  }

  /**
   * Static form for callers that already hold the message string.
   */
  public static boolean isInvalidCredentialsError(String message) {
    return CREDENTIAL_ERROR.equals(message);
  }

}
