/*
 * A single instance, made and registered by the first init, receives the app's activity lifecycle
 * callbacks. Only start and stop change its state; the other callbacks are empty.
 */
package com.appsflyer.analytics.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tracks whether the app is in the foreground: it is while at least one of its activities is
 * started.
 */
public final class Foreground implements Application.ActivityLifecycleCallbacks {

    private static Foreground instance;
    private int started;

    private Foreground() {
    }

    /**
     * Later calls do nothing, so a second init can't register twice and count each start double.
     */
    public static void init(Application application) {
        if (instance == null) {
            instance = new Foreground();
            application.registerActivityLifecycleCallbacks(instance);
        }
    }

    /**
     * False before init.
     */
    public static boolean isForeground() {
        return instance != null && instance.started > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // When one activity opens another, the new one starts before the old one stops, so the
        // count stays above zero through the switch.
        started++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
