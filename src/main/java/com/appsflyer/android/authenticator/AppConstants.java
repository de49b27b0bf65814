/*
 * Holds two shared names, a language tag key and a preferences file name.
 */
package com.appsflyer.android.authenticator;

public class AppConstants {
    public static final String LANGUAGE_TAG = "LanguageTag";
    public static final String PREF_NAME = "AppsflyerPreferenceModel";
}
