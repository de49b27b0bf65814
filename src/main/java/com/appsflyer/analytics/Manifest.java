package com.appsflyer.analytics;

/**
 Used to map to generated manifest permissions for internal use.
 */
public final class Manifest {

    public static final class permission {

        /**
         * Must equal the permission name the package declares.
         */
        public static final String C2D_MESSAGE = "com.appsflyer.analytics.permission.C2D_MESSAGE";
    }
}
