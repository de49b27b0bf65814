/*
 * Contract the repository shares with its data sources. It covers reactive calls for user
 * metadata, metrics, alerts and admin search, impersonation by email, and logout. It also has
 * synchronous queries about the signed-in user and switching of the backend base URL.
 * Network-style operations return RxJava Single, Completable or Observable, so the caller chooses
 * threads and subscribes; the rest return plain values at once.
 */
package com.appsflyer.analytics.data.source;

import android.app.Activity;

import com.appsflyer.analytics.account.ViewUserMetadata;
import com.appsflyer.analytics.data.Account;
import com.appsflyer.analytics.data.model.admin.CrmSearchResponse;
import com.appsflyer.analytics.data.model.alerts.AlertsData;
import com.appsflyer.analytics.data.model.metrics.MetricsBody;
import com.appsflyer.analytics.data.model.metrics.MetricsResponse;
import com.appsflyer.analytics.data.source.remote.Timeout;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

/**
 * Main Entry point to the Apps Repository
 * Publishing all needed operations which can be done on Data Source layer,
 * both on Local and Remote implementations
 */
public interface AppsDataSource {

    Single<ViewUserMetadata> getMetadata();

    Completable impersonate(String email);

    Single<List<MetricsResponse>> getMetrics(MetricsBody body, final Timeout timeOut);

    Single<AlertsData> getAlerts();

    Single<CrmSearchResponse> query(String query);

    void enableAuthErrorHandling(boolean enable);

    void unImpersonate();

    String getUserMail();

    String getUserName();

    String getOriginalUserMail();

    /**
     * Two logout forms exist: this one takes an Activity and returns an Observable of Account, and
     * the other returns nothing.
     */
    Observable<Account> logout(Activity application);

    void logout();

    boolean isUserImpersonated();

    boolean isUserAdmin();

    /**
     * Two overloads: one takes a staging flag and the other an explicit base URL string.
     */
    void changeBaseUrl(boolean isStaging);
    void changeBaseUrl(String baseUrl);
    boolean isStaging();
}
