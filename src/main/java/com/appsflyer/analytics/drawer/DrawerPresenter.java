/*
 * Presenter that reads user and impersonation state from AppsRepository and pushes it to the
 * drawer view. setView must come before init or either handle method, since each of them uses the
 * view. Logout, unimpersonation and email lookup go straight to the repository.
 */
package com.appsflyer.analytics.drawer;

import com.appsflyer.analytics.data.source.AppsRepository;

import javax.inject.Inject;

public final class DrawerPresenter implements DrawerContract.Presenter {

    private final AppsRepository appsRepository;
    private DrawerContract.View drawerView;

    @Inject
    DrawerPresenter(AppsRepository appsRepository) {
        this.appsRepository = appsRepository;
    }

    @Override
    public void init() {
        drawerView.setUserName(appsRepository.getUserMail(), appsRepository.getUserName());
        handleUnimpMenu();
        handleCrmMenu();
    }

    @Override
    public void logout() {
        appsRepository.logout();
    }

    @Override
    public void unimpersonate() {
        appsRepository.unImpersonate();
    }

    @Override
    public void handleCrmMenu() {
        // CRM search appears only for an admin who is not impersonating; an admin impersonating
        // another account gets false and the item is hidden.
        drawerView.showCrmSearch(appsRepository.isUserAdmin() && !appsRepository.isUserImpersonated());
    }

    @Override
    public void handleUnimpMenu() {
        drawerView.showImpersonate(appsRepository.isUserImpersonated());
    }

    @Override
    public String getEmail() {
        return appsRepository.getUserMail();
    }

	@Override
	public boolean viewNotSet() {
        // Lets the activity check in onResume that setView was called.
        return drawerView == null;
	}

	@Override
    public void setView(DrawerContract.View view) {
        this.drawerView = view;
    }
}
