/*
 * Declares the application-wide singleton graph. The listed modules supply the bindings, and the
 * getters expose shared objects such as the repository, settings, preferences, scheduler provider
 * and event bus. The inject methods fill fields on activity, service and application objects that
 * are created outside the graph. DaggerAppComponent implements this interface, and its Builder
 * needs an ApplicationModule.
 */
package com.appsflyer.analytics.data.source;

import com.appsflyer.analytics.AfAccountManager;
import com.appsflyer.analytics.ApplicationModule;
import com.appsflyer.analytics.AppsFlyerApplication;
import com.appsflyer.analytics.apps.ConfigController;
import com.appsflyer.analytics.push.CancelNotificationService;
import com.appsflyer.analytics.tracker.AmplitudeActivity;
import com.appsflyer.analytics.tracker.EventTracker;
import com.appsflyer.analytics.tracker.EventTrackerModule;
import com.appsflyer.analytics.util.eventbus.EventBus;
import com.appsflyer.analytics.util.eventbus.EventBusModule;
import com.appsflyer.analytics.util.eventbus.NavigationHelper;
import com.appsflyer.analytics.util.schedulers.SchedulerProvider;
import com.appsflyer.analytics.util.schedulers.SchedulerProviderModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppsRepositoryModule.class, ApplicationModule.class, SettingsModule.class,
        SchedulerProviderModule.class, EventTrackerModule.class, EventBusModule.class})
public interface AppComponent {

    AppsRepository getAppRepository();

    AppSettings getSettingsModel();

    Preferences getPreferences();

    SchedulerProvider getSchedulerProvider();

    EventTracker getEventTracker();

    EventBus getEventBus();

    ConfigController getConfigController();

    NavigationHelper getNavigationHelper();

    AfAccountManager getAppAccountManager();

    TotangoModel getTotangoModel();

    // Fills the annotated fields of an object that already exists, so call it before any of those
    // fields are read.
    void inject(AmplitudeActivity baseActivity);

    void inject(CancelNotificationService cancelNotificationService);

    void inject(AppsFlyerApplication applicationComponent);

}
