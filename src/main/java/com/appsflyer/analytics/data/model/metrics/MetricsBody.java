/*
 * Wraps a Payload, an optional Limit and an app id into the JSON body of a metrics request.
 */
package com.appsflyer.analytics.data.model.metrics;

import com.appsflyer.analytics.DemoAppIds;
import com.google.gson.annotations.SerializedName;

public class MetricsBody {

  @SerializedName("payload")
  private Payload payload;

  @SerializedName("limit")
  private Limit limit;

  @SerializedName("app_id")
  private String appId;

  public MetricsBody(Payload payload) {
    this.payload = payload;
    // Both constructors pass through here, so the DEMO_INVALID app id is always stripped from the
    // payload filters. Filters.removeApp skips the removal when it is the only id left.
    payload.removeApp(DemoAppIds.DEMO_INVALID.getAppId());
  }

  public Payload getPayload() {
    return payload;
  }

  @Override public String toString() {
    return "MetricsBody [payload = " + payload + ", limit = " + limit + "]";
  }

  public MetricsBody(Payload payload, Limit limit) {
    this(payload);
    this.limit = limit;
  }
}
