/*
 * Holds the app and user lists and maps adapter positions to view types and list indices, adding
 * header rows. When users exist, the layout is an Apps header, the apps, a Users header and then
 * the users. Otherwise it is an Available header, the active apps, a Pending header and then the
 * pending apps, and each header appears only when its section has items. addApps sorts the pending
 * apps after the active ones and records where they start. All position math depends on that
 * index, so the lists must be set before any count or position is read.
 */
package com.appsflyer.analytics.apps;

import com.appsflyer.analytics.apps.filter.Sorting;
import com.appsflyer.analytics.data.ViewAppData;
import com.appsflyer.analytics.data.ViewUserData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class AppsAdapterPresenter {
    /**
     * Row types are small values. Each header type is a separate bit from 1 << 16 upward, so a
     * single >= USERS_HEADER_TYPE test identifies any header.
     */
    static final int APP_VIEW_TYPE = 2;

    static final int USER_VIEW_TYPE = 4;

    static final int USERS_HEADER_TYPE = 1 << 16;
    static final int APPS_HEADER_TYPE = 1 << 17;
    static final int AVAILABLE_HEADER_TYPE = 1 << 18;
    static final int PENDING_HEADER_TYPE = 1 << 19;

    private static final int ONE_HEADER_SHIFT = 1;
    private static final int TWO_HEADERS_SHIFT = 2;

    /**
     * Puts active apps before pending ones, then orders apps by name without regard to case.
     */
    private static final Comparator<ViewAppData> AB_COMPARATOR = (lhs, rhs) ->
            lhs.getPending() == rhs.getPending()
                    ? lhs.getAppName().compareToIgnoreCase(rhs.getAppName())
                    : lhs.getPending() ? 1 : -1;

    /**
     * Orders only by pending status. Collections.sort is stable, so apps in the same group keep
     * their incoming order.
     */
    private static final Comparator<ViewAppData> STATUS_COMPARATOR = (lhs, rhs) ->
            lhs.getPending() == rhs.getPending()
                    ? 0
                    : lhs.getPending() ? 1 : -1;


    /**
     * The value that marks no position; the adapter passes -1.
     */
    private final int invalidPositionIndex;
    List<ViewAppData> apps;

    private List<ViewUserData> users;
    /**
     * The index in apps of the first pending app, or invalidPositionIndex when there is none.
     */
    private int firstPendingAppIndex;

    AppsAdapterPresenter(int invalidPositionIndex) {
        this.apps = new ArrayList<>();
        this.users = new ArrayList<>();
        this.invalidPositionIndex = invalidPositionIndex;
        this.firstPendingAppIndex = invalidPositionIndex;
    }

    /**
     * Leaves the field untouched when no app is pending, so addApps resets it beforehand.
     */
    private void calculatePendingAppIndex() {
        for (int i = 0; i < apps.size(); i++) {
            if (apps.get(i).getPending()) {
                firstPendingAppIndex = i;
                break;
            }
        }
    }

    /**
     * A first pending index of 0 means every app is pending, so there is no active section.
     */
    private boolean containsActiveApps() {
        return containsPendingApps() ? firstPendingAppIndex > 0 : apps.size() > 0;
    }

    private boolean containsApps() {
        return apps.size() > 0;
    }

    /**
     * Compares with -1 directly, which equals invalidPositionIndex because the adapter passes
     * RecyclerView.NO_POSITION.
     */
    private boolean containsPendingApps() {
        return firstPendingAppIndex != -1;
    }

    private boolean containsUsers() {
        return users.size() > 0;
    }

    private int getAppPosition(int adapterPosition) {
        // Example: 3 active and 2 pending apps give firstPendingAppIndex 3. Rows 1-3 map to apps
        // 0-2, and rows 5-6 (past the Pending header at 4) map to apps 3-4. The admin layout has
        // the Apps header alone before the apps.
        if (!isAdminSearchView() && containsActiveApps() && containsPendingApps() && adapterPosition > firstPendingAppIndex) {
            return adapterPosition - TWO_HEADERS_SHIFT;
        } else {
            return adapterPosition - ONE_HEADER_SHIFT;
        }
    }

    /**
     * Example: with 2 apps and 3 users, the Users header is at row 3, so row 4 gives 4 - 2 - 2 =
     * 0. With no apps, the Users header is row 0 and row 1 gives user 0.
     */
    private int getUserPosition(int adapterPosition) {
        if (containsApps()) {
            return adapterPosition - apps.size() - TWO_HEADERS_SHIFT;
        } else {
            return adapterPosition - ONE_HEADER_SHIFT;
        }
    }

    /**
     * Any user in the list switches to the apps-plus-users layout.
     */
    private boolean isAdminSearchView() {
        return !users.isEmpty();
    }

    /**
     * Sorts the caller's list in place, and both comparators put pending apps last.
     */
    private void sort(List<ViewAppData> apps, Sorting sorting) {
        Comparator<ViewAppData> comparator = sorting == Sorting.ALPHABETICALLY
                ? AB_COMPARATOR
                : STATUS_COMPARATOR;
        Collections.sort(apps, comparator);
    }

    /**
     * Resets the pending index first, because the scan only writes it when it finds a pending app.
     */
    void addApps(List<ViewAppData> apps, Sorting sorting) {
        firstPendingAppIndex = invalidPositionIndex;

        sort(apps, sorting);
        this.apps.clear();
        this.apps.addAll(apps);

        calculatePendingAppIndex();
    }

    void addUsers(List<ViewUserData> users) {
        this.users.clear();
        this.users.addAll(users);
    }

    /**
     * Takes a list index, while getAppData takes an adapter position.
     */
    ViewAppData getApp(int position) {
        return apps.get(position);
    }

    ViewAppData getAppData(int adapterPosition) {
        return apps.get(getAppPosition(adapterPosition));
    }

    int getAppSize() {
        return apps.size();
    }

    /**
     * Returns the presenter's own list, not a copy.
     */
    public List<ViewAppData> getApps() {
        return apps;
    }

    /**
     * Example: 3 active and 2 pending apps with no users give 5 apps plus 2 headers, which is 7.
     * With 2 apps and 3 users the count is also 5 + 2 = 7.
     */
    int getItemCount() {
        int headerCount = 0;
        int itemCount;
        if (isAdminSearchView()) {
            headerCount = (containsApps() ? 1 : 0)
                    + (containsUsers() ? 1 : 0);
            itemCount = users.size() + apps.size();
        } else {
            headerCount = (containsActiveApps() ? 1 : 0)
                    + (containsPendingApps() ? 1 : 0);
            itemCount = apps.size();
        }

        itemCount += headerCount;
        return itemCount;
    }

    /**
     * Example, no users: 3 active and 2 pending apps put Available at 0 and Pending at 4. If all
     * apps are pending, row 0 is the Pending header and every later row is an app.
     */
    int getItemViewType(int position) {
        if (position == 0) {
            if (isAdminSearchView()) {
                return containsApps()
                        ? APPS_HEADER_TYPE : USERS_HEADER_TYPE;
            } else {
                return containsActiveApps()
                        ? AVAILABLE_HEADER_TYPE : PENDING_HEADER_TYPE;
            }
        }

        if (isAdminSearchView()) {
            int usersHeader = (containsApps() ? apps.size() + 1 : 0);
            if (position == usersHeader) {
                return USERS_HEADER_TYPE;
            } else if (position > usersHeader) {
                return USER_VIEW_TYPE;
            }
            return APP_VIEW_TYPE;
        }

        int pendingHeaderPos = (containsActiveApps() ? firstPendingAppIndex + 1 : 0);

        return pendingHeaderPos == position ? PENDING_HEADER_TYPE : APP_VIEW_TYPE;
    }

    ViewUserData getUserData(int adapterPosition) {
        return users.get(getUserPosition(adapterPosition));
    }

    boolean isItemPositionValid(int position) {
        return position != invalidPositionIndex && getAppPosition(position) != invalidPositionIndex;
    }
}
