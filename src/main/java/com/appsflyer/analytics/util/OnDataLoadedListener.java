package com.appsflyer.analytics.util;

/**
 * Told how a load ended: with data, when loading is over, with an error, or refused with 403.
 */
public interface OnDataLoadedListener {

    void onLoadingSuccess();

    void onLoadingFinish();

    void onLoadingError();

    void onPermissionDenied();
}
