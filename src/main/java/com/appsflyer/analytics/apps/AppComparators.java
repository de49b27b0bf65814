package com.appsflyer.analytics.apps;

import com.appsflyer.analytics.data.ViewAppData;

public final class AppComparators {

  /**
   * Orders non-pending apps before pending ones, then by name ignoring case.
   *
   * @param lhs app to compare
   * @param rhs app to compare
   * @return negative, zero or positive as lhs sorts before, with or after rhs
   */
  public static int compareByPendingThenName(ViewAppData lhs, ViewAppData rhs) {
    // Apps with the same pending flag compare by name ignoring case. Names must be non-null, or
    // compareToIgnoreCase throws NullPointerException.
    if (lhs.getPending() == rhs.getPending()) {
      return lhs.getAppName().compareToIgnoreCase(rhs.getAppName());
    }
    return lhs.getPending() ? 1 : -1;
  }

  /**
   * Orders apps by name ignoring case.
   *
   * @param lhs app to compare
   * @param rhs app to compare
   * @return negative, zero or positive as lhs sorts before, with or after rhs
   */
  public static int compareByName(ViewAppData lhs, ViewAppData rhs) {
    // Ignores the pending flag. Names that differ only in case compare equal, so a stable sort
    // keeps their input order.
    return lhs.getAppName().compareToIgnoreCase(rhs.getAppName());
  }
}
