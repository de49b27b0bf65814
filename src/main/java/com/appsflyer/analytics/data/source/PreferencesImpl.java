/*
 * Stores user preferences in Android SharedPreferences. Simple values are read and written
 * directly. Account objects are kept as Gson JSON strings, and recent apps as a set of JSON
 * strings in a separate preferences file named by the caller's tag. Every call reopens the
 * preferences through the injected Context, so the members injector must set context before any
 * method runs. Writes use apply(), which updates the in-memory values at once and saves to disk in
 * the background.
 */
package com.appsflyer.analytics.data.source;

import android.content.Context;
import android.content.SharedPreferences;

import com.appsflyer.analytics.data.Account;
import com.appsflyer.analytics.data.RecentApp;
import com.appsflyer.android.authenticator.AppConstants;
import com.google.gson.Gson;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

public class PreferencesImpl implements Preferences {
    private static final String ACCOUNT_KEY = "AccountPrefTag";
    private static final String RECENT_APPS_KEY = "RecentAppsTag";
    private static final String SHOW_ON_BOARDING_KEY = "ShowOnBoardingTag";
    private static final String PUSH_NOTIFICATIONS_KEY = "PushNotificationsTag";
    private static final String ACCOUNT_ID_KEY = "AccountIdKey";

    /**
     * Injected into the field, not the constructor. It stays null until
     * PreferencesImpl_MembersInjector sets it, and every method dereferences it.
     */
    @Inject Context context;

    @Inject
    PreferencesImpl() {}


    /**
     * Returns defaultObject when the key is absent or holds an empty string; otherwise Gson parses
     * the stored JSON into type. getAccount relies on this to return Account.createEmpty() before
     * any account was saved.
     */
    private <T> T fromJson(String tag, Class<T> type,
                           T defaultObject) {
        String accountJson = getSharedPreferences().getString(tag, "");
        if(accountJson.isEmpty()) {
            return defaultObject;
        }

        Gson gson = new Gson();
        return gson.fromJson(accountJson, type);
    }

    private SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences(
                AppConstants.PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Serialises any object with Gson and overwrites the value under tag. The parameter name does
     * not limit it to accounts.
     */
    private <T> void toJson(T account, String tag) {
        Gson gson = new Gson();
        String json = gson.toJson(account);
        getSharedPreferences().edit().putString(tag, json).apply();
    }

    @Override
    public void changePushNotificationStatus(boolean enabled) {
        getSharedPreferences().edit().putBoolean(PUSH_NOTIFICATIONS_KEY, enabled).apply();
    }

    @Override
    public Account getAccount() {
        return fromJson(ACCOUNT_KEY, Account.class, Account.createEmpty());
    }

    @Override
    public String getAccountId(String defaultAccount) {
        return getSharedPreferences().getString(ACCOUNT_ID_KEY, defaultAccount);
    }

    @Override
    public String getLanguage(String defaultLanguage) {
        return getSharedPreferences().getString(AppConstants.LANGUAGE_TAG, defaultLanguage);
    }

    @Override
    public Collection<RecentApp> getRecentApps(String tag) {
        // Recent apps live in their own preferences file named by tag, not in
        // AppConstants.PREF_NAME, so each tag keeps a separate list.
        SharedPreferences sp = context.getSharedPreferences(tag, Context.MODE_PRIVATE);
        Set<String> set = sp.getStringSet(RECENT_APPS_KEY, Collections.emptySet());

        // When nothing is stored, the immutable empty set is returned, and adding to it throws
        // UnsupportedOperationException. Otherwise a new mutable HashSet is built.
        if (set.isEmpty()) {
            return Collections.emptySet();
        }
        Gson gson = new Gson();

        Set<RecentApp> out = new HashSet<>(set.size());
        for(String s: set) {
            out.add(gson.fromJson(s, RecentApp.class));
        }

        return out;
    }

    @Override
    public boolean isPushNotificationsEnabled() {
        // Defaults to true, so notifications count as enabled until
        // changePushNotificationStatus(false) is saved.
        return getSharedPreferences().getBoolean(PUSH_NOTIFICATIONS_KEY, true);
    }

    @Override
    public void onBoardingWasShown() {
        // shouldShowOnBoarding reads a missing value as true, so onboarding keeps showing until
        // this stores false once.
        getSharedPreferences().edit().putBoolean(SHOW_ON_BOARDING_KEY, false).apply();
    }

    @Override
    public void saveAccount(Account account) {
        toJson(account, ACCOUNT_KEY);
    }

    @Override
    public void saveLanguage(String language) {
        getSharedPreferences().edit().putString(AppConstants.LANGUAGE_TAG, language).apply();
    }

    @Override
    public void saveRecentApps(Collection<RecentApp> apps, String tag) {
        // Each app becomes one JSON string in a string set, so apps with identical JSON are stored
        // once. The whole set replaces any earlier one under this tag. A null apps throws at
        // size().
        Set<String> out = new HashSet<>(apps.size());
        Gson gson = new Gson();
        for(RecentApp app: apps) {
            out.add(gson.toJson(app));
        }

        context.getSharedPreferences(tag, Context.MODE_PRIVATE)
                .edit().putStringSet(RECENT_APPS_KEY, out).apply();
    }

    @Override
    public void setAccountId(String accountId) {
        getSharedPreferences().edit().putString(ACCOUNT_ID_KEY, accountId).apply();
    }

    @Override
    public boolean shouldShowOnBoarding() {
        return getSharedPreferences().getBoolean(SHOW_ON_BOARDING_KEY, true);
    }
}
