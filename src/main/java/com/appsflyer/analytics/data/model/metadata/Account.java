/*
 * Carries an account status that Gson reads from the "accountStatus" key and tells whether that
 * status blocks the account.
 */
package com.appsflyer.analytics.data.model.metadata;

import com.google.gson.annotations.SerializedName;

public final class Account {

  private static final String ACTIVE = "active";

  public static final String BLOCKED = "blocked";

  private static final String PARTNER = "partner";

  private static final String PENDING_SUSPENSION = "pendingSuspension";

  public static final String SUSPENDED = "suspended";

  private static final String TEST = "test";

  private static final String TRIAL = "trial";

  @SerializedName("accountStatus")
  private String status;

  boolean isBlocked() {
    // Putting the constant first makes a null status return false. Only "blocked" and "suspended"
    // count as blocked, so "pendingSuspension" does not.
    return BLOCKED.equals(status) || SUSPENDED.equals(status);
  }

  public Account setStatus(String status) {
    this.status = status;
    return this;
  }

  @Override public String toString() {
    return "Account [status = " + status + "]";
  }
}
