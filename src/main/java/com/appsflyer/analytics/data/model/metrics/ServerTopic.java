/*
 * Enumerates the metrics a request can ask for, each wrapping the server key from
 * ServerConstants.Topics that Payload.Builder sends. defaultSelected gives INSTALLS and unset
 * gives NONE.
 */
package com.appsflyer.analytics.data.model.metrics;

public enum ServerTopic {

  /**
   * NONE carries an empty key and has no counterpart in MetricsResponse.getKpiValue, so that
   * method throws for it.
   */
  INSTALLS(ServerConstants.Topics.INSTALLS), IMPRESSIONS(
      ServerConstants.Topics.IMPRESSIONS), CLICKS(
      ServerConstants.Topics.CLICKS), COST(ServerConstants.Topics.COST), REVENUE(
      ServerConstants.Topics.REVENUE), LOYALS(ServerConstants.Topics.LOYALS), SESSIONS(
      ServerConstants.Topics.SESSIONS), UNINSTALLS(ServerConstants.Topics.UNINSTALLS), CVR(
      ServerConstants.Topics.CVR), CVR_LEGAL(
      ServerConstants.Topics.CVR_LEGAL), NONE("");

  private final String topic;

  ServerTopic(String topic) {
    this.topic = topic;
  }

  public static ServerTopic defaultSelected() {
    return INSTALLS;
  }

  public static ServerTopic unset() {
    return NONE;
  }

  public String getTopic() {
    return topic;
  }
}
