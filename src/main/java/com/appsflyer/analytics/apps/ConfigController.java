package com.appsflyer.analytics.apps;

/**
 * Returns the configurable values used by the apps screen.
 */
public interface ConfigController {

  int getFilterLimit();

  /**
   * Maximum number of recent apps that are kept and shown.
   */
  int getRecentAppLimit();

  /**
   * Minimum number of loaded apps before recent apps are used.
   */
  int getRecentAppsMinReq();

  void updateConfig();
}
