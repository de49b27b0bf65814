/*
 * Supplies FirebaseConfigController instances. The factory is one shared object, but get and
 * newFirebaseConfigController each construct a new controller, so any reuse of a single instance
 * has to come from the caller.
 */
package com.appsflyer.analytics.apps;

import dagger.internal.Factory;

public final class FirebaseConfigController_Factory implements Factory<FirebaseConfigController> {
  private static final FirebaseConfigController_Factory INSTANCE =
      new FirebaseConfigController_Factory();

  public static Factory<FirebaseConfigController> create() {
    return INSTANCE;
  }

  /** Proxies {@link FirebaseConfigController#FirebaseConfigController()}. */
  public static FirebaseConfigController newFirebaseConfigController() {
    return new FirebaseConfigController();
  }

  @Override
  public FirebaseConfigController get() {
    return new FirebaseConfigController();
  }
}
