/*
 * Defines what a list adapter asks of its presenter. View-type codes are separate powers of two,
 * and two comparators order apps. It also covers lookup by position, the item count, and two bulk
 * loaders: one takes pending and recent apps with their states, the other takes users and apps
 * with their states. `same` compares an item here with one at another position in a second
 * presenter.
 */
package com.appsflyer.analytics.apps;

import com.appsflyer.analytics.data.ViewAppData;
import com.appsflyer.analytics.data.ViewUserData;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public interface AdapterPresenter {
    int APP_VIEW_TYPE = 1 << 1;

    int ONE_HEADER_SHIFT = 1;
    int TWO_HEADERS_SHIFT = 2;

    int HEADER_TYPE_START = 1 << 16;
    int APPS_HEADER_TYPE = 1 << 17;
    /**
     * This uses the same bit as HEADER_TYPE_START, so a code equal to the start of the header
     * range is also the users header.
     */
    int USERS_HEADER_TYPE = 1 << 16;
    int RECENT_VIEW_TYPE = 1 << 2;

    int AVAILABLE_HEADER_TYPE = 1 << 18;
    int PENDING_HEADER_TYPE = 1 << 19;
    int RECENT_HEADER_TYPE = 1 << 20;
    int USER_VIEW_TYPE = 1 << 3;
    int INVALID_POSITION = -1;

    /**
     * Each comparator is a method reference into AppComparators, so ordering rules change there,
     * not here.
     */
    Comparator<ViewAppData> AB_APP_COMPARATOR = AppComparators::compareByPendingThenName;
    Comparator<ViewAppData> AB_RECENT_COMPARATOR = AppComparators::compareByName;

    int getItemViewType(int position);

    Object getItem(int position);

    int getItemCount();

    void addItems(Collection<ViewAppData> pendingApps,
                  Collection<ViewAppData> recentApps,
                  int state,
                  int pendingState,
                  int recentState);

    void addItems(List<ViewUserData> users, List<ViewAppData> apps, int usersState, int appsState);

    boolean same(int position, AdapterPresenter second, int newItemPosition);

}
