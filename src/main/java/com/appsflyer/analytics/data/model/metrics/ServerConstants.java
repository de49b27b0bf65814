/*
 * Collects string constants shared with the server. Filters.OTHERS is public, while Topics holds
 * the package-private metric keys that ServerTopic wraps. Private constructors keep these holders
 * from being instantiated.
 */
package com.appsflyer.analytics.data.model.metrics;

public class ServerConstants {

  private ServerConstants() {
    // intentionally empty
  }

  public static class Filters {

    public static final String OTHERS = "Others";

    private Filters() {
      // intentionally empty
    }
  }

  static class Topics {

    static final String APP_ID = "app_id";
    static final String CLICKS = "clicks";
    static final String INSTALLS = "installs";
    static final String COST = "spend";
    static final String IMPRESSIONS = "impressions";
    static final String CVR = "conv_rate";
    /**
     * This key matches the legal_conv_rate name that MetricsResponse reads into its legal_cvr
     * field.
     */
    static final String CVR_LEGAL = "legal_conv_rate";
    static final String UNR = "uninstall_rate";
    static final String REVENUE = "revenue";
    static final String LOYALS = "loyals";
    static final String SESSIONS = "sessions";
    static final String UNINSTALLS = "uninstalls";

    private Topics() {
      // intentionally empty
    }
  }
}
