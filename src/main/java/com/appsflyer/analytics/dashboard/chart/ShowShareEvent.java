/*
 * Immutable event that tells the ChartView whose current metric is shareTopic to show its share
 * button when shareShow is true and hide it otherwise. Other ChartViews ignore it.
 */
package com.appsflyer.analytics.dashboard.chart;

import com.appsflyer.analytics.data.model.metrics.ServerTopic;

public class ShowShareEvent {
    private final ServerTopic shareTopic;
    private final boolean shareShow;

    public ShowShareEvent(ServerTopic shareTopic, boolean shareShow) {
        this.shareTopic = shareTopic;
        this.shareShow = shareShow;
    }

    public ServerTopic getShareTopic() {
        return shareTopic;
    }

    public boolean isShareShow() {
        return shareShow;
    }
}
