/*
 * Routes load failures to an OnDataLoadedListener, treating an HTTP 403 from Retrofit as a
 * permission problem and everything else as a generic load error, with debug logging through
 * Timber.
 */
package com.appsflyer.analytics.util;

import timber.log.Timber;

import retrofit2.HttpException;

public class ErrorHandler {

    /**
     * Non-403 errors are ignored here: neither callback fires and nothing is logged.
     */
    public static void handlePermissionDenied(Throwable throwable,
                                              OnDataLoadedListener listener) {
        if (isPermissionDeniedError(throwable)) {
            listener.onPermissionDenied();
            Timber.d(throwable, "Update app permissions error");
        }
    }

    public static void handlePermissionDeniedWithError(Throwable throwable,
                                                       OnDataLoadedListener listener,
                                                       String tag) {
        if (isPermissionDeniedError(throwable)) {
            listener.onPermissionDenied();
        } else {
            listener.onLoadingError();
        }

        Timber.d(throwable, tag);
    }

    private static boolean isPermissionDeniedError(Throwable throwable) {
        // Only HttpException carries a status code; any other throwable, or null, fails the
        // instanceof test and returns false.
        return throwable instanceof HttpException && ((HttpException) throwable).code() == 403;
    }
}
