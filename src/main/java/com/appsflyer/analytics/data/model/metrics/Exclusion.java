/*
 * Serializes as a media_source array naming the sources a metrics query leaves out. The only
 * factory excludes "organic".
 */
package com.appsflyer.analytics.data.model.metrics;

import com.google.gson.annotations.SerializedName;

class Exclusion {

  @SerializedName("media_source")
  private final String[] mediaSource;

  private Exclusion(String[] mediaSource) {
    this.mediaSource = mediaSource;
  }

  static Exclusion newOrganicExclusion() {
    return new Exclusion(new String[] { "organic" });
  }
}
