/*
 * Describes one app entry in user metadata, mapped by Gson from hyphenated JSON keys, with getters
 * and setters that return the same instance for chaining. Gson builds it through the no-argument
 * constructor, so keys missing from the JSON keep the field defaults. Id, name, icon URL and store
 * id therefore start as empty strings rather than null, while access type, pending and platform
 * start as null.
 */
package com.appsflyer.analytics.data.model.metadata;

import com.google.gson.annotations.SerializedName;

public class Apps {

  public static final String ACCESS_TYPE_PARTNER = "partner";

  private static final String DEFAULT_EMPTY = "";

  @SerializedName("access-type")
  private String accessType;

  @SerializedName("id")
  private String id = DEFAULT_EMPTY;

  @SerializedName("name")
  private String name = DEFAULT_EMPTY;

  @SerializedName("pending?")
  private String pending;

  @SerializedName("platform")
  private String platform;

  @SerializedName("icon-url")
  private String iconUrl = DEFAULT_EMPTY;

  @SerializedName("isAdnet")
  private boolean isAdnet = false;

  @SerializedName("store-id")
  private String storeId = "";


  public Apps() {
  }

  public String getIconUrl() {
    return iconUrl;
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getPending() {
    return pending;
  }

  public String getPlatform() {
    return platform;
  }

  public String getStoreId() {
    return storeId;
  }

  /**
   * An app counts as a partner when the adnet flag is set or access type is exactly "partner". A
   * null access type with the flag false returns false.
   */
  public boolean isPartner() {
    return isAdnet || ACCESS_TYPE_PARTNER.equals(accessType) ;
  }

  public Apps setAccessType(String accessType) {
    this.accessType = accessType;
    return this;
  }

  public Apps setIconUrl(String iconUrl) {
    this.iconUrl = iconUrl;
    return this;
  }

  public Apps setId(String id) {
    this.id = id;
    return this;
  }

  public Apps setName(String name) {
    this.name = name;
    return this;
  }

  public Apps setPlatform(String platform) {
    this.platform = platform;
    return this;
  }

  public Apps setStoreId(String storeId) {
    this.storeId = storeId;
    return this;
  }

  @Override public String toString() {
    return "Apps [id = " + id + ", " + "platform = " + platform + ", " + "retargettingEnabled = , "
        + "name = " + name + ", " + "store-id = " + storeId + ", " + "pending = " + pending + ", "
        + "icon-url = " + iconUrl + ", " + "access-type = " + accessType + "]";
  }
}
