/*
 * Provides an AppsDataSource that reaches neither the network nor account storage: each boolean
 * query answers false, the string getters hand back EMPTY_STR, and the logout, auth-handling,
 * base-URL and unImpersonate calls do nothing. Dagger builds it through
 * AppsLocalDataSource_Factory, which runs AppsLocalDataSource_MembersInjector to set the context
 * field after the constructor returns.
 */
package com.appsflyer.analytics.data.source.local;

import android.app.Activity;
import android.content.Context;

import com.appsflyer.analytics.account.ViewUserMetadata;
import com.appsflyer.analytics.data.Account;
import com.appsflyer.analytics.data.model.admin.CrmSearchResponse;
import com.appsflyer.analytics.data.model.alerts.AlertsData;
import com.appsflyer.analytics.data.model.metrics.MetricsBody;
import com.appsflyer.analytics.data.model.metrics.MetricsResponse;
import com.appsflyer.analytics.data.source.AppsDataSource;
import com.appsflyer.analytics.data.source.remote.Timeout;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;

public class AppsLocalDataSource implements AppsDataSource {

    private static final String EMPTY_STR = "";

    /**
     * Set by field injection after construction, so it is still null while the constructor runs;
     * nothing in this class reads it.
     */
    @Inject
    Context context;

    /**
     * Package-private and empty so Dagger can construct it; the injected context only arrives once
     * the members injector runs.
     */
    @Inject
    AppsLocalDataSource() {
    }

    /**
     * Fixed false, unlike the remote source, whose flag follows changeBaseUrl(boolean).
     */
    @Override
    public boolean isStaging() {
        return false;
    }


    @Override
    public String getUserMail() {
        return EMPTY_STR;
    }

    @Override
    public String getOriginalUserMail() {
        return EMPTY_STR;
    }

    @Override
    public String getUserName() {
        return EMPTY_STR;
    }

    @Override
    public boolean isUserAdmin() {
        return false;
    }

    @Override
    public boolean isUserImpersonated() {
        return false;
    }

    @Override
    public Observable<Account> logout(Activity activity) {
        return null;
    }

    @Override
    public void logout() {

    }



    @Override
    public Single<List<MetricsResponse>> getMetrics(MetricsBody body, Timeout timeout) {
        return null;
    }

    @Override
    public Single<CrmSearchResponse> query(String query) {
        return null;
    }

    @Override
    public void enableAuthErrorHandling(boolean enabled) {
    }

    @Override
    public Single<AlertsData> getAlerts() {
        return null;
    }

    @Override
    public Single<ViewUserMetadata> getMetadata() {
        return null;
    }

    @Override
    public void changeBaseUrl(boolean isStaging) {

    }

    @Override
    public void changeBaseUrl(String url){

    }

    @Override
    public Completable impersonate(String mail) {
        return null;
    }

    @Override
    public void unImpersonate() {

    }
}
