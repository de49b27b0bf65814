/*
 * Carries a row count and a withOthers flag, serialized as the limit object of MetricsBody.
 */
package com.appsflyer.analytics.data.model.metrics;

import com.google.gson.annotations.SerializedName;

public class Limit {

  @SerializedName("count")
  private Integer count;

  @SerializedName("withOthers")
  private Boolean withOthers;

  public Limit(Integer count, Boolean withOthers) {
    this.count = count;
    this.withOthers = withOthers;
  }
}
