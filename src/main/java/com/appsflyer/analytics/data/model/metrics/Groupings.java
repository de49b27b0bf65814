/*
 * Lists the dimensions a metrics query can group by, each paired with the server key that
 * Payload.Builder.groupings sends.
 */
package com.appsflyer.analytics.data.model.metrics;

public enum Groupings {

  MEDIA_SOURCE("media_source"), SITE_ID("site_id"), GEO("country"), CHANNEl(
      "channel"), ORG_NON_ORG("org_nonorg"), DATE("date"), SOURCE("source"), APPS("app_id");

  private String value;

  Groupings(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }
}
