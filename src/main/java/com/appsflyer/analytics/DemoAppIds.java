/*
 * Enum of four demo constants, each holding a fixed app id string that getAppId returns.
 */
package com.appsflyer.analytics;

public enum DemoAppIds {
    DEMO_ONE("id1510557250"),
    DEMO_TWO("com.appsflyer.android.demo.app.gaming"),
    DEMO_THREE("id1510243350"),
    DEMO_INVALID("com.appsflyer.android.demo.app.gaming-Onestore");

    private final String appId;

    DemoAppIds(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
