/*
 * Screen states for the apps view; the crm flag marks the four CRM-search states.
 */
package com.appsflyer.analytics.apps;

enum AppsState {
  APPS_STATE(false),
  APPS_EMPTY(false),
  APPS_ERROR(false),
  APPS_PERMISSION_DENIED(false),
  APPS_EMPTY_SEARCH(false),
  CRM_SEARCH_STATE(true),
  CRM_SEARCH_INIT(true),
  CRM_EMPTY_SEARCH(true),
  CRM_ERROR(true);

  private final boolean crm;

  AppsState(boolean crm) {
    this.crm = crm;
  }

  public boolean isCrm() {
    return crm;
  }
}
