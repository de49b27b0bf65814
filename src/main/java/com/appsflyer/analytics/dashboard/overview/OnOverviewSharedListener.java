package com.appsflyer.analytics.dashboard.overview;

import com.appsflyer.analytics.dashboard.ShareView;

/**
 * Told when the overview's share button is pressed, with the share content gathered so far.
 */
public interface OnOverviewSharedListener {
    void onOverviewShared(ShareView.ContentModel.Builder builder);
}
