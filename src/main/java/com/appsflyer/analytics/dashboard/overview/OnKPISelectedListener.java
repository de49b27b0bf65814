/*
 * Callback that receives the ServerTopic of the KPI that was selected.
 */
package com.appsflyer.analytics.dashboard.overview;

import com.appsflyer.analytics.data.model.metrics.ServerTopic;

public interface OnKPISelectedListener {
  void onKPISelected(ServerTopic topic);
}
