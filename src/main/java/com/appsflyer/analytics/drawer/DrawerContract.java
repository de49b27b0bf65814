/*
 * Pairs the drawer's presenter and view interfaces: the presenter reads account state and pushes
 * the user name and menu visibility into the view, while the view reports its own menu id.
 */
package com.appsflyer.analytics.drawer;

import com.appsflyer.analytics.BasePresenter;

public final class DrawerContract {
    public interface Presenter extends BasePresenter<View> {
        void logout();
        void unimpersonate();
        void handleCrmMenu();
        void handleUnimpMenu();
        String getEmail();

		boolean viewNotSet();
	}

    public interface View {
        void setUserName(String email, String name);
        int getMenuRes();
        void checkMenu(int menuId);
        void showImpersonate(boolean show);
        void showCrmSearch(boolean show);
    }
}
