package com.appsflyer.analytics.filter;

/**
 * No-op default, so a drawer can notify before a caller has set its own listener.
 */
public class BasicOnResetFilterListener implements OnResetFilterListener {
    @Override
    public void onResetFilter(boolean reset) {
    }
}
