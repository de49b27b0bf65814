package com.appsflyer.analytics.apps;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Holds three limits read from Firebase Remote Config. Until a fetch succeeds, the getters return
 * the field initial values 5, 8 and 5.
 */
@Singleton
public class FirebaseConfigController implements ConfigController {

  private static final String RECENT_APP_LIMIT_KEY = "recentsCountShown";

  private static final String RECENT_APPS_MIN_REQ_KEY = "minAppsCountToStartShowingRecents";

  private static final String FILTER_LIMIT_KEY = "limitToTopN";

  private final FirebaseRemoteConfig firebaseRemoteConfig;

  /**
   * Field initializers run before the constructor body, so setDefaults registers 5, 8 and 5 as the
   * remote defaults.
   */
  private int recentAppLimit = 5;

  private int recentAppsMinReq = 8;

  private int filterLimit = 5;

  @Inject
  FirebaseConfigController() {
    firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
    builder.setDeveloperModeEnabled(false);
    firebaseRemoteConfig.setConfigSettings(builder.build());
    // The keys here must match the keys read in updateConfig.
    firebaseRemoteConfig.setDefaults(new HashMap<String, Object>() {{
      put(RECENT_APP_LIMIT_KEY, recentAppLimit);
      put(RECENT_APPS_MIN_REQ_KEY, recentAppsMinReq);
      put(FILTER_LIMIT_KEY, filterLimit);
    }});
  }

  @Override
  public int getFilterLimit() {
    return filterLimit;
  }

  @Override
  public int getRecentAppLimit() {
    return recentAppLimit;
  }

  @Override
  public int getRecentAppsMinReq() {
    return recentAppsMinReq;
  }

  /**
   * Fetched values are cached for up to 3600 seconds. The getters keep returning the old values
   * until the success listener runs, and a failed fetch leaves them unchanged.
   */
  @Override
  public void updateConfig() {
    long cacheExpiration = TimeUnit.HOURS.toSeconds(1); // 1 hour in seconds.
    // If your app is using developer mode, cacheExpiration is set to 0, so each fetch will
    // retrieve values from the service.
    if (firebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
      cacheExpiration = 0;
    }
    firebaseRemoteConfig.fetch(cacheExpiration).addOnSuccessListener(result -> {
      // After config data is successfully fetched, it must be activated before newly fetched
      // values are returned.
      firebaseRemoteConfig.activateFetched();
      // Each long is narrowed to int by a cast.
      recentAppLimit = (int) firebaseRemoteConfig.getLong(RECENT_APP_LIMIT_KEY);
      recentAppsMinReq = (int) firebaseRemoteConfig.getLong(RECENT_APPS_MIN_REQ_KEY);
      filterLimit = (int) firebaseRemoteConfig.getLong(FILTER_LIMIT_KEY);
    });
  }
}
