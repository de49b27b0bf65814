package com.appsflyer.analytics.data.model.metadata;

import com.google.gson.annotations.SerializedName;

import timber.log.Timber;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class UserMetadata {

  private static final String EMPTY_TEXT = "";

  private static final List<String> MAP_ACCOUNT_STATUSES_SUSPENDED = Arrays.asList(Account.BLOCKED, Account.SUSPENDED);

  private static final String MAP_ACCOUNT_STATUS_KEY = "accountStatus";

  @SerializedName("apps")
  private List<Apps> apps;

  @SerializedName("user")
  private User user;

  /**
   * Declared as Object because the account may arrive in different shapes; Gson turns a JSON
   * object here into a Map.
   */
  @SerializedName("account")
  private Object rawAccount;

  private Account accountObject;

  private Map accountMap;

  public UserMetadata() {
  }

  /**
   * With no user section, every getter below returns an empty string or false instead of throwing.
   */
  public String getAccountId() {
    if (user == null) {
      return EMPTY_TEXT;
    }
    return user.getAccountId();
  }

  public List<Apps> getApps() {
    return apps == null ? Collections.<Apps>emptyList() : apps;
  }

  public String getMail() {
    if (user == null) {
      return EMPTY_TEXT;
    }
    return user.getDisplayMail();
  }

  public String getName() {
    if (user == null) {
      return EMPTY_TEXT;
    }

    String name = EMPTY_TEXT;
    try {
      // The display name is URL-decoded as UTF-8, so "+" becomes a space and percent escapes are
      // expanded.
      name = URLDecoder.decode(user.getDisplayName(), "UTF-8");
    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
      Timber.e(e, "Unknown format of display name: " + name);
    }

    // An empty decoded name, including after a failed decode, falls back to the user id.
    return name.isEmpty() ? user.getId() : name;
  }

  public boolean isAdmin() {
    return user != null && user.isAdmin();
  }

  public boolean isAdnet() {
    return user != null && user.isAdnet();
  }

  /**
   * In case of error, isSuspended will return true.
   *
   * @return true if the account is blocked or suspended, or in case of error; false otherwise
   */
  public boolean isSuspended() {

    // An Account set through setAccount takes precedence over the parsed raw account.
    if (accountObject != null) {
      return accountObject.isBlocked();

    } else if (accountMap != null) {
      return MAP_ACCOUNT_STATUSES_SUSPENDED.contains(accountMap.get(MAP_ACCOUNT_STATUS_KEY));

    } else if (rawAccount instanceof Account) {

      // The raw account may be parsed either as an Account or as a Map
      accountObject = (Account) rawAccount;
      return accountObject.isBlocked();

    } else if (rawAccount instanceof Map) {

      // Caches the cast map so later calls take the branch above; as in Account, "blocked" and
      // "suspended" count as suspended.
      accountMap = (Map) rawAccount;
      return MAP_ACCOUNT_STATUSES_SUSPENDED.contains(accountMap.get(MAP_ACCOUNT_STATUS_KEY));

    } else {
      // With no account data at all, the account is treated as suspended.
      return true;
    }
  }

  public UserMetadata setAccount(Account account) {
    this.accountObject = account;
    return this;
  }

  public UserMetadata setApps(List<Apps> apps) {
    this.apps = apps;
    return this;
  }

  public UserMetadata setUser(User user) {
    this.user = user;
    return this;
  }

  @Override public String toString() {
    return "UserMetadata [apps = " + apps + ", user = " + user + ", account = " + rawAccount + "]";
  }
}
