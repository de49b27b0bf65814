/*
 * Pairs the settings view, which shows the base URL switch, with a presenter that reads and
 * changes staging mode.
 */
package com.appsflyer.analytics.settings;

import com.appsflyer.analytics.BasePresenter;

class SettingsContract {

    interface View {
        void initSwitchUrlView(boolean isEnable);
    }

    interface Presenter extends BasePresenter<View> {
        void changeBaseUrl(boolean isStaging);
        boolean isStaging();
    }
}
