/*
 * Flattens the apps and recent lists into a single positioned list with up to three header rows: a
 * recent header at 0 followed by the recent apps, then an available header with the non-pending
 * apps, then a pending header with the pending apps. addItems sorts both lists and stores each
 * header's position, with -1 meaning the header is absent. getItemViewType, getItem, same and the
 * index helpers all work out a row's kind and list index from those stored positions, and every
 * call to addItems replaces that state completely.
 */
package com.appsflyer.analytics.apps;

import com.appsflyer.analytics.data.ViewAppData;
import com.appsflyer.analytics.data.ViewUserData;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

class MyAppsAdapterPresenter implements AdapterPresenter {

  private List<ViewAppData> apps = new ArrayList<>();
  private List<ViewAppData> recent = new ArrayList<>();
  private int titleActive;
  private int titlePending;
  private int titleRecent;
  // -1 means the header is not shown
  private int activeHeaderPosition = -1;
  private int pendingHeaderPosition = -1;
  private int recentHeaderPosition = -1;

  @Override
  public void addItems(List<ViewUserData> users, List<ViewAppData> recent, int titleHeader,
      int titleView) {
    // This four-argument overload always throws; callers have to use the five-argument addItems.
    throw new UnsupportedOperationException("use addItems(apps, titlePending, titleActive) instead");
  }

  @Override public void addItems(Collection<ViewAppData> apps, Collection<ViewAppData> recent,
      int titlePending, int titleActive, int titleRecent) {
    this.titlePending = titlePending;
    this.titleActive = titleActive;
    this.titleRecent = titleRecent;
    this.apps.clear();
    this.apps.addAll(apps);
    Collections.sort(this.apps, AB_APP_COMPARATOR);
    this.recent.clear();
    this.recent.addAll(recent);
    Collections.sort(this.recent, AB_RECENT_COMPARATOR);
    // The position arithmetic relies on the sorted apps list holding non-pending apps first and
    // pending apps after them, so the first pending index is also the number of available apps.
    int firstPendingIndex = -1;
    for (int i = 0, length = this.apps.size(); i < length; ++i) {
      if (this.apps.get(i).getPending()) {
        firstPendingIndex = i;
        break;
      }
    }
    recentHeaderPosition = this.recent.size() > 0 ? 0 : -1;
    // Example with 2 recent apps and sorted apps A, B, P where P is pending: recent header at 0
    // with recents at 1 and 2, available header at 3 with A and B at 4 and 5, then the pending
    // header at 3 + 1 + 2 = 6 with P at 7.
    if (firstPendingIndex == 0) {
      activeHeaderPosition = -1;
      pendingHeaderPosition = containsRecentApps() ? 1 + this.recent.size() : 0;
    } else if (firstPendingIndex > 0) {
      activeHeaderPosition = containsRecentApps() ? 1 + this.recent.size() : 0;
      pendingHeaderPosition = activeHeaderPosition + 1 + firstPendingIndex;
    } else {
      // With no pending apps, the available header appears only if apps is non-empty; when both
      // lists are empty, all three header positions end up as -1 and the item count is 0.
      activeHeaderPosition =
          apps.size() > 0 ? (containsRecentApps() ? 1 + this.recent.size() : 0)
              : -1;
      pendingHeaderPosition = -1;
    }
  }

  @Override public Object getItem(int position) {
    switch (getItemViewType(position)) {
      case AVAILABLE_HEADER_TYPE:
        return titleActive;
      case PENDING_HEADER_TYPE:
        return titlePending;
      case RECENT_HEADER_TYPE:
        return titleRecent;
      case APP_VIEW_TYPE:
        return getAppData(position);
      case RECENT_VIEW_TYPE:
        return getRecentData(position);
      default:
        Timber.d(
            "Unknown view type at adapter position " + position + ", view type is "
                + getItemViewType(position));
        return Collections.emptyList();
    }
  }

  /**
   * One row for each present header plus one row per app, giving 3 + 3 + 2 = 8 in the example
   * above.
   */
  @Override public int getItemCount() {
    int count = 0;
    if (containsActiveApps()) {
      count++;
    }
    if (containsPendingApps()) {
      count++;
    }
    if (containsRecentApps()) {
      count++;
    }
    return count + apps.size() + recent.size();
  }

  /**
   * Header positions are checked first; after that, any row beyond a present available or pending
   * header is an app row, and the rows left over, between the recent header and the first app
   * header, are recent rows.
   */
  @Override public int getItemViewType(int position) {
    if (pendingHeaderPosition == position) {
      return PENDING_HEADER_TYPE;
    }
    if (activeHeaderPosition == position) {
      return AVAILABLE_HEADER_TYPE;
    }
    if (recentHeaderPosition == position) {
      return RECENT_HEADER_TYPE;
    }
    if ((containsPendingApps() && position > pendingHeaderPosition) || (containsActiveApps()
        && position > activeHeaderPosition)) {
      return APP_VIEW_TYPE;
    }
    return RECENT_VIEW_TYPE;
  }

  /**
   * Two rows count as the same item when they share a view type and have equal ids for app and
   * recent rows or equal title ids for headers; a presenter of any other class never matches.
   */
  @Override public boolean same(int position, AdapterPresenter other, int otherPosition) {
    if (!(other instanceof MyAppsAdapterPresenter)) {
      return false;
    }
    MyAppsAdapterPresenter otherPresenter = (MyAppsAdapterPresenter) other;
    final int viewType = getItemViewType(position);
    if (viewType != other.getItemViewType(otherPosition)) {
      return false;
    }
    if (viewType == APP_VIEW_TYPE) {
      return getAppData(position).getId().equals(otherPresenter.getAppData(otherPosition).getId());
    } else if (viewType == RECENT_VIEW_TYPE) {
      return getRecentData(position).getId()
          .equals(otherPresenter.getRecentData(otherPosition).getId());
    } else if (viewType == AVAILABLE_HEADER_TYPE || viewType == PENDING_HEADER_TYPE
        || viewType == RECENT_HEADER_TYPE) {
      return getItem(position).equals(other.getItem(otherPosition));
    }
    return false;
  }

  private ViewAppData getAppData(int position) {
    return apps.get(getAppPosition(position));
  }

  /**
   * Skips the recent block and one header, plus a second header for rows past the pending header
   * when both groups exist; in the example above, P at 7 gives 7 - 2 - 3 = 2 and A at 4 gives 4 -
   * 1 - 3 = 0.
   */
  private int getAppPosition(int position) {
    final int recentCount = containsRecentApps() ? 1 + recent.size() : 0;
    if (!containsActiveApps() || !containsPendingApps()) {
      return position - 1 - recentCount;
    } else if (position > pendingHeaderPosition) {
      return position - 2 - recentCount;
    } else {
      return position - 1 - recentCount;
    }
  }

  /**
   * Recent rows start immediately after the recent header at position 0, so row n maps to index n
   * - 1.
   */
  private ViewAppData getRecentData(int position) {
    return recent.get(position - 1);
  }

  private boolean containsActiveApps() {
    return -1 != activeHeaderPosition;
  }

  private boolean containsPendingApps() {
    return pendingHeaderPosition != -1;
  }

  private boolean containsRecentApps() {
    return recentHeaderPosition != -1;
  }
}
