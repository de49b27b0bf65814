/*
 * Pairs the view and presenter interfaces of the apps screen. The view shows progress, apps, CRM
 * users with their apps, user details and filters, and it reacts to the menu state. It also
 * receives data-load callbacks through OnDataLoadedListener. The presenter, attached through
 * BasePresenter, handles refresh, logout, impersonation, search, filtering, app clicks and the CRM
 * search flag, and it exposes the current email, apps and app ids.
 */
package com.appsflyer.analytics.apps;

import android.app.Activity;

import com.appsflyer.analytics.BasePresenter;
import com.appsflyer.analytics.apps.filter.Platform;
import com.appsflyer.analytics.data.ViewAppData;
import com.appsflyer.analytics.data.ViewUserData;
import com.appsflyer.analytics.data.source.AppsFiltersModel;
import com.appsflyer.analytics.util.OnDataLoadedListener;

import java.util.Collection;
import java.util.List;

class AppsContract {
    interface View extends OnDataLoadedListener {
        void showView(AppsState state);

        void showProgress();

        void showAppsScreen();

        void showCrmData(List<ViewUserData> users, List<ViewAppData> apps);

        /**
         * All apps and recent apps are passed as separate collections.
         */
        void showAppsData(Collection<ViewAppData> apps, Collection<ViewAppData> recentApps);

        void setUserData(String name, String email);

        void setFilters(AppsFiltersModel filtersModel);

        void handleCrmMenuItem();

        void handleUnimpersonateMenu();

        void clearSearchView();
    }

    interface Presenter extends BasePresenter<View> {
        void refresh();

        void logout(Activity activity);

        /**
         * Takes the email of the user to impersonate.
         */
        void impersonate(String email);

        void unImpersonate();

        void destroy();

        void search(String pattern);

        /**
         * The platform set and the pending and out-of-store flags are passed together in one call.
         */
        void filter(Collection<Platform> platforms, boolean pending, boolean outOfStore);

        void onAppsItemClick(ViewAppData app);

        void setCrmSearchStatus(boolean status);

        boolean isCrmSearchEnabled();

        void onFilterClosed();

        String getEmail();

        /**
         * Returns the current apps and their ids as arrays.
         */
        ViewAppData[] getApps();

        String[] getAppIds();
    }
}
