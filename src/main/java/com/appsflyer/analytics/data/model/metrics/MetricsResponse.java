/*
 * Holds one row of a metrics response as Gson reads it: grouping keys such as app id, media source
 * and country alongside numeric counters and rates. Callers read one grouping key through
 * getGroupValue and one counter as a float through getKpiValue, and both switch on enums from this
 * package. Fields missing from the JSON keep their defaults: "organic" for text keys, zero for
 * numbers and USD for currency.
 */
package com.appsflyer.analytics.data.model.metrics;

import com.google.gson.annotations.SerializedName;

public class MetricsResponse {

  public static final String DEFAULT_CURRENCY = "USD";

  private static final String UNKNOWN = "organic";

  @SerializedName("app_id")
  private String appId = UNKNOWN;

  @SerializedName("channel")
  private String channel = UNKNOWN;

  @SerializedName("clicks")
  private Integer clicks = 0;

  @SerializedName("country")
  private String country = UNKNOWN;

  @SerializedName("impressions")
  private Integer impressions = 0;

  @SerializedName("installs")
  private Integer installs = 0;

  @SerializedName("legal_conv_rate")
  private Float legal_cvr = 0f;

  @SerializedName("uninstall_rate")
  private Float uninstallRate = 0f;

  @SerializedName("loyals")
  private Integer loyals = 0;

  @SerializedName("revenue")
  private Float revenue = 0f;

  @SerializedName("site_id")
  private String siteId = UNKNOWN;

  @SerializedName("sessions")
  private Integer sessions = 0;

  @SerializedName("source")
  private String source = UNKNOWN;

  @SerializedName("spend")
  private Float cost = 0f;

  @SerializedName("uninstalls")
  private Integer uninstalls = 0;

  @SerializedName("media_source")
  private String mediaSource = UNKNOWN;

  @SerializedName("date")
  private String date;

  @SerializedName("currency")
  private String currency = DEFAULT_CURRENCY;

  public String getCurrency() {
    return currency;
  }

  public String getGroupValue(Groupings grouping) {
    switch (grouping) {

      case APPS:
        return appId;
      case MEDIA_SOURCE:
        return mediaSource;
      case SITE_ID:
        return siteId;
      // ORG_NON_ORG and SOURCE both read the same source field.
      case ORG_NON_ORG:
        return source;
      case CHANNEl:
        return channel;
      case SOURCE:
        return source;
      case GEO:
        return country;
      case DATE:
        // DATE returns null when the row carries no date, because that field has no default.
        return date;
      default:
        throw new UnsupportedOperationException(
            "Metrics class does not handle getting this metric " + grouping);
    }
  }

  /**
   * Only the eight count-like topics map to a field here. CVR, CVR_LEGAL and NONE fall to the
   * default and throw, and the legal_cvr and uninstallRate fields are never returned.
   */
  public float getKpiValue(ServerTopic topic) {
    switch (topic) {

      case INSTALLS:
        return installs;
      case COST:
        return cost;
      case CLICKS:
        return clicks;
      case IMPRESSIONS:
        return impressions;
      case REVENUE:
        return revenue;
      case LOYALS:
        return loyals;
      case SESSIONS:
        return sessions;
      case UNINSTALLS:
        return uninstalls;
      default:
        throw new UnsupportedOperationException(
            "Metrics class does not handle getting this metric " + topic);
    }
  }

  public MetricsResponse setDate(String date) {
    this.date = date;
    return this;
  }

  public MetricsResponse setInstalls(Integer installs) {
    this.installs = installs;
    return this;
  }

  @Override public String toString() {
    return "MetricsResponse [impressions = " + impressions + ", clicks = " + clicks + ", date = " + date
        + ", installs = " + installs;
  }
}
