/*
 * Contract for persisting the account, account ID, language, per-tag recent-app lists, the
 * push-notification switch and the onboarding flag. In PreferencesImpl, getAccountId and
 * getLanguage return their argument when nothing is stored, and getRecentApps uses its argument as
 * a preferences file name.
 */
package com.appsflyer.analytics.data.source;

import com.appsflyer.analytics.data.Account;
import com.appsflyer.analytics.data.RecentApp;

import java.util.Collection;

public interface Preferences {
    void changePushNotificationStatus(boolean enabled);

    Account getAccount();

    String getAccountId(String defaultId);

    String getLanguage(String language);

    Collection<RecentApp> getRecentApps(String tag);

    boolean isPushNotificationsEnabled();

    void onBoardingWasShown();

    void saveAccount(Account account);

    void saveLanguage(String language);

    void saveRecentApps(Collection<RecentApp> apps, String tag);

    void setAccountId(String accountId);

    boolean shouldShowOnBoarding();
}
