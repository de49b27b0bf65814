/*
 * Application subclass that turns on multidex, then sets up third-party services in onCreate.
 * These are crash reporting, Timber logging, chart utilities, Joda time zones, OneSignal push and
 * the Fresco image pipeline. It then builds the Dagger component, injects eventTracker and only
 * after that initializes it and Foreground. getAppComponent returns null until onCreate has built
 * the component.
 */
package com.appsflyer.analytics;

import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import android.content.Context;
import android.util.Log;

import com.appsflyer.analytics.data.source.AppComponent;
import com.appsflyer.analytics.data.source.DaggerAppComponent;
import com.appsflyer.analytics.push.PushOpenedHandler;
import com.appsflyer.analytics.tracker.EventTracker;
import com.appsflyer.analytics.util.Foreground;
import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;
import com.github.mikephil.charting.utils.Utils;
import com.onesignal.OneSignal;

import net.danlew.android.joda.JodaTimeAndroid;

import timber.log.Timber;

import io.fabric.sdk.android.Fabric;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

public class AppsFlyerApplication extends MultiDexApplication {

    private AppComponent repositoryComponent;

    @Inject
    EventTracker eventTracker;

    @Override
    protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	    // Installing in attachBaseContext loads secondary dex files before any class in them is
	    // used.
	    MultiDex.install(this);
    }

    public AppComponent getAppComponent() {
        return repositoryComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();

		Fabric.with(this, new Crashlytics());
		// Planted after Fabric is initialized because CrashlyticsTree calls Crashlytics on every
		// warning or error.
		Timber.plant(new CrashlyticsTree());
		Utils.init(this);

	    JodaTimeAndroid.init(this);
	    OneSignal.Builder onesignal = OneSignal.startInit(this);
	    onesignal.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
	    onesignal.a(true);
	    onesignal.a(new PushOpenedHandler(this));
	    onesignal.init();

		// Every image request is logged through a RequestLoggingListener.
		Set<RequestListener> listeners = new HashSet<>();
		listeners.add(new RequestLoggingListener());
		ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setRequestListeners(listeners)
                .build();
		Fresco.initialize(this, config);


        repositoryComponent = DaggerAppComponent.builder()
                .applicationModule(new ApplicationModule(getApplicationContext()))
                .build();
        // eventTracker stays null until this injection, so its init must come afterwards.
        repositoryComponent.inject(this);
		eventTracker.init(this);
		Foreground.init(this);
    }

	 /**
	  * Forwards only WARN, ERROR and ASSERT logs to Crashlytics, setting the priority, tag and
	  * message keys first. For example, Timber.w("AccountManager passed empty email") has priority
	  * WARN (5) and no throwable, so it is reported as a new Exception carrying that message.
	  */
	 public static class CrashlyticsTree extends Timber.Tree {

		private static final String CRASHLYTICS_KEY_PRIORITY = "priority";
		private static final String CRASHLYTICS_KEY_TAG = "tag";
		private static final String CRASHLYTICS_KEY_MESSAGE = "message";

		@Override
		protected void log(int priority, String tag, String message, Throwable t) {
			if (priority == Log.VERBOSE || priority == Log.DEBUG || priority == Log.INFO) {
				return;
			}
            Crashlytics.setInt(CRASHLYTICS_KEY_PRIORITY, priority);
            Crashlytics.setString(CRASHLYTICS_KEY_TAG, tag);
			Crashlytics.setString(CRASHLYTICS_KEY_MESSAGE, message);

			if (t == null) {
                Crashlytics.logException(new Exception(message));
			} else {
                Crashlytics.logException(t);
			}
		}
    }
}
