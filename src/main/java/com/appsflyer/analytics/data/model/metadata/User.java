/*
 * Holds a user's ids, display name and the admin and adnet flags as Gson reads them from JSON. The
 * getters are package-private and are read by UserMetadata, while the setters are public and
 * return the same instance for chaining.
 */
package com.appsflyer.analytics.data.model.metadata;

import com.google.gson.annotations.SerializedName;

public final class User {

  private static final String EMPTY_STRING = "";

  @SerializedName("id")
  private String id = EMPTY_STRING;

  @SerializedName("isAdnet")
  private Boolean isAdnet = false;

  @SerializedName("isAdmin")
  private Boolean isAdmin = false;

  @SerializedName("displayName")
  private String displayName = EMPTY_STRING;

  @SerializedName("accountId")
  private String accountId = EMPTY_STRING;

  /**
   * This field is filled from the "ownerId" key, and getDisplayMail returns it.
   */
  @SerializedName("ownerId")
  private String mail = EMPTY_STRING;

  String getAccountId() {
    return accountId;
  }

  String getDisplayMail() {
    return mail;
  }

  String getDisplayName() {
    // An explicit JSON null or a null setter argument replaces the empty default, so this check
    // turns it back into an empty string.
    if (displayName == null) {
      return EMPTY_STRING;
    } else {
      return displayName;
    }
  }

  String getId() {
    return id;
  }

  boolean isAdmin() {
    return isAdmin;
  }

  boolean isAdnet() {
    return isAdnet;
  }

  public User setAdmin(Boolean admin) {
    isAdmin = admin;
    return this;
  }

  public User setAdnet(boolean adnet) {
    isAdnet = adnet;
    return this;
  }

  public User setDisplayName(String displayName) {
    this.displayName = displayName;
    return this;
  }

  @Override public String toString() {
    return "User [id = " + id + ", isAdnet = " + isAdnet + ", isAdmin = " + isAdmin
        + ", displayName = " + displayName;
  }
}
