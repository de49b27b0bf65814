/*
 * Holds an account's login data as read by Gson, with copy-on-change updates. setAdmin,
 * setImpersonateEmail and clearImpersonateEmail leave this object unchanged: they copy every
 * annotated field into a Builder through the private builder(Account) and build a new instance.
 * The name field is set in place by setName and is not carried into such copies, because the
 * constructor resets it to empty. Impersonation is a second email and token pair kept beside the
 * personal pair.
 */
package com.appsflyer.analytics.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class Account {
    /**
     * Shared default for every String field, so a fresh instance yields empty text rather than
     * null.
     */
    private static final String EMPTY_STRING = "";

    @SerializedName("admin") private boolean isAdmin;
    @SerializedName("email") private String email = EMPTY_STRING;
    @SerializedName("impersonate") private String impersonateEmail = EMPTY_STRING;
    @SerializedName("token") private String token = EMPTY_STRING;
    @SerializedName("impersonateToken") private String impersonateToken = EMPTY_STRING;
    @SerializedName("cookies") private String cookies = EMPTY_STRING;
    @SerializedName("expiration") private long expirationTime;
    private String name = EMPTY_STRING;

    /**
     * No-arg constructor that keeps the field defaults above.
     */
    public Account() {}

    /**
     * Mirrors the annotated fields with the same defaults, so createEmpty() gives empty strings,
     * false and expiration 0.
     */
    public static class Builder {
        private boolean isAdmin = false;
        private String email = EMPTY_STRING;
        private String impersonateEmail = EMPTY_STRING;
        private String token = EMPTY_STRING;
        private String impersonateToken = EMPTY_STRING;
        private String cookies = EMPTY_STRING;
        private long expirationTime = 0;

        Builder() {}

        public Account build() {
            // The arguments go email, token, then the impersonate pair, which differs from the
            // field order and must match the constructor's parameter list.
            return new Account(isAdmin, email, token, impersonateEmail, impersonateToken, cookies, expirationTime);
        }

        Builder setAdmin(boolean isAdmin) {
            this.isAdmin = isAdmin;
            return this;
        }

        public Builder setCookies(String cookies) {
            this.cookies = cookies;
            return this;
        }

        public Builder setEmail(String email, String token) {
            this.email = email;
            this.token = token;
            return this;
        }

        public Builder setExpirationTime(long expirationTime) {
            this.expirationTime = expirationTime;
            return this;
        }

        Builder setImpersonateData(String impersonateEmail, String impersonateToken) {
            this.impersonateEmail = impersonateEmail;
            this.impersonateToken = impersonateToken;
            return this;
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public static Account createEmpty() {
        return new Builder().build();
    }

    /**
     * Returns a copy with both impersonate values emptied, so isImpersonated() is false on it and
     * the impersonate-or-personal getter returns the personal email.
     */
    public Account clearImpersonateEmail() {
        return builder(this).setImpersonateData(EMPTY_STRING, EMPTY_STRING).build();
    }

    public String cookies() {
        return cookies;
    }

    public long expirationTime() {
        return expirationTime;
    }

    /**
     * Checks only the impersonate email, not its token: with impersonateEmail "x" and
     * impersonateToken "" this returns "x" although isImpersonated() is false.
     */
    public String getImpersonateOrPersonalEmailIfEmpty() {
        return TextUtils.isEmpty(impersonateEmail) ? email : impersonateEmail;
    }

    public String getName() {
        return name;
    }

    public String impersonateEmail() {
        return impersonateEmail;
    }

    public String impersonateToken() {
        return impersonateToken;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public boolean isImpersonated() {
        return impersonateEmail != null && !impersonateEmail.isEmpty() &&
                impersonateToken != null && !impersonateToken.isEmpty();
    }

    /**
     * Judges the token by presence alone; expirationTime is not consulted.
     */
    public boolean isTokenValid() {
        return token != null && !token.isEmpty();
    }

    public String originalEmail() {
        return email;
    }

    /**
     * isAdmin must be non-null, since it is unboxed when passed to the builder.
     */
    public Account setAdmin(Boolean isAdmin) {
        return builder(this).setAdmin(isAdmin).build();
    }

    public Account setImpersonateEmail(String email, String impersonatedToken) {
        return builder(this).setImpersonateData(email, impersonatedToken).build();
    }

    /**
     * Mutates this instance in place, and the value is lost in any copy made later by setAdmin or
     * the impersonate methods.
     */
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "isAdmin=" + isAdmin +
                ", email=" + email +
                ", impersonate=" + impersonateEmail +
                ", token=" + token +
                ", expiration=" + expirationTime;
    }

    public String token() {
        return token;
    }

    /**
     * Copies every field except name, which the constructor then resets to empty.
     */
    private static Builder builder(Account account) {
        return new Builder()
                .setAdmin(account.isAdmin())
                .setEmail(account.originalEmail(), account.token())
                .setImpersonateData(account.impersonateEmail(), account.impersonateToken())
                .setCookies(account.cookies())
                .setExpirationTime(account.expirationTime());
    }

    Account(boolean isAdmin, String email, String token, String impersonateEmail, String impersonateToken, String cookies, long expirationTime) {
        this.isAdmin = isAdmin;
        this.email = email;
        this.impersonateEmail = impersonateEmail;
        this.token = token;
        this.impersonateToken = impersonateToken;
        this.cookies = cookies;
        this.expirationTime = expirationTime;
        this.name = EMPTY_STRING;
    }
}
