/*
 * Fills AppsActivity's injected fields from one Provider per dependency. injectMembers sets fields
 * declared in its parent activities first, through their own injectors, and then this class's
 * fields, calling get() for each. The static inject methods each set one field, for callers that
 * inject fields one at a time.
 */
package com.appsflyer.analytics.apps;

import com.appsflyer.analytics.AfAccountManager;
import com.appsflyer.analytics.crm.CrmAdapter;
import com.appsflyer.analytics.data.source.Preferences;
import com.appsflyer.analytics.drawer.DrawerActivity_MembersInjector;
import com.appsflyer.analytics.drawer.DrawerContract;
import com.appsflyer.analytics.tracker.AmplitudeActivity_MembersInjector;
import com.appsflyer.analytics.tracker.EventTracker;
import com.appsflyer.analytics.util.eventbus.NavigationHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppsActivity_MembersInjector implements MembersInjector<AppsActivity> {
    private final Provider<AfAccountManager> accountManagerProvider;
    private final Provider<DrawerContract.Presenter> drawerPresenterProvider;
    /**
     * One provider feeds both the DrawerActivity event tracker and AppsActivity's own eventTracker
     * field.
     */
    private final Provider<EventTracker> eventTrackerProvider;
    private final Provider<NavigationHelper> navigationHelperProvider;
    private final Provider<AppsPresenter> appsPresenterProvider;
    private final Provider<MyAppsAdapter> appsAdapterProvider;
    private final Provider<CrmAdapter> crmAdapterProvider;
    private final Provider<Preferences> preferencesProvider;

    public AppsActivity_MembersInjector(Provider<AfAccountManager> accountManagerProvider,
                                        Provider<DrawerContract.Presenter> drawerPresenterProvider,
                                        Provider<EventTracker> eventTrackerProvider,
                                        Provider<NavigationHelper> navigationHelperProvider,
                                        Provider<AppsPresenter> appsPresenterProvider,
                                        Provider<MyAppsAdapter> appsAdapterProvider,
                                        Provider<CrmAdapter> crmAdapterProvider,
                                        Provider<Preferences> preferencesProvider) {
        this.accountManagerProvider = accountManagerProvider;
        this.drawerPresenterProvider = drawerPresenterProvider;
        this.eventTrackerProvider = eventTrackerProvider;
        this.navigationHelperProvider = navigationHelperProvider;
        this.appsPresenterProvider = appsPresenterProvider;
        this.appsAdapterProvider = appsAdapterProvider;
        this.crmAdapterProvider = crmAdapterProvider;
        this.preferencesProvider = preferencesProvider;
    }

    /**
     * A null instance fails at once with a NullPointerException instead of partway through
     * injection.
     */
    @Override
    public void injectMembers(AppsActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        AmplitudeActivity_MembersInjector.injectAccountManager(instance, accountManagerProvider);
        DrawerActivity_MembersInjector.injectDrawerPresenter(instance, drawerPresenterProvider);
        DrawerActivity_MembersInjector.injectEventTracker(instance, eventTrackerProvider);
        instance.navigationHelper = navigationHelperProvider.get();
        instance.appsPresenter = appsPresenterProvider.get();
        instance.appsAdapter = appsAdapterProvider.get();
        instance.crmAdapter = crmAdapterProvider.get();
        // This second get() call on the event tracker provider is separate from the DrawerActivity
        // one, so the two fields hold whatever the provider returns on each call.
        instance.eventTracker = eventTrackerProvider.get();
        instance.preferences = preferencesProvider.get();
    }

    /**
     * Static factory that passes all eight providers, in order, to the constructor.
     */
    public static MembersInjector<AppsActivity> create(
            Provider<AfAccountManager> accountManagerProvider,
            Provider<DrawerContract.Presenter> drawerPresenterProvider,
            Provider<EventTracker> eventTrackerProvider,
            Provider<NavigationHelper> navigationHelperProvider,
            Provider<AppsPresenter> appsPresenterProvider,
            Provider<MyAppsAdapter> appsAdapterProvider,
            Provider<CrmAdapter> crmAdapterProvider,
            Provider<Preferences> preferencesProvider) {
        return new AppsActivity_MembersInjector(
                accountManagerProvider,
                drawerPresenterProvider,
                eventTrackerProvider,
                navigationHelperProvider,
                appsPresenterProvider,
                appsAdapterProvider,
                crmAdapterProvider,
                preferencesProvider);
    }

    /**
     * Each of these helpers calls get() once and assigns the result to the named field.
     */
    public static void injectNavigationHelper(AppsActivity instance, Provider<NavigationHelper> navigationHelperProvider) {
        instance.navigationHelper = navigationHelperProvider.get();
    }

    public static void injectAppsPresenter(AppsActivity instance, Provider<AppsPresenter> appsPresenterProvider) {
        instance.appsPresenter = appsPresenterProvider.get();
    }

    public static void injectAppsAdapter(AppsActivity instance, Provider<MyAppsAdapter> appsAdapterProvider) {
        instance.appsAdapter = appsAdapterProvider.get();
    }

    public static void injectCrmAdapter(AppsActivity instance, Provider<CrmAdapter> crmAdapterProvider) {
        instance.crmAdapter = crmAdapterProvider.get();
    }

    public static void injectEventTracker(AppsActivity instance, Provider<EventTracker> eventTrackerProvider) {
        instance.eventTracker = eventTrackerProvider.get();
    }

    public static void injectPreferences(AppsActivity instance, Provider<Preferences> preferencesProvider) {
        instance.preferences = preferencesProvider.get();
    }
}
