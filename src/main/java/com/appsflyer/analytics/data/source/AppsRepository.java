/*
 * Singleton facade that the rest of the app uses for account and analytics data. Almost every call
 * is forwarded unchanged to the remote data source. Recent-apps storage is the only local work. It
 * reads the current user's email from the remote source and uses that email as the key in
 * Preferences, so each user keeps a separate list.
 */
package com.appsflyer.analytics.data.source;

import android.app.Activity;

import com.appsflyer.analytics.account.ViewUserMetadata;
import com.appsflyer.analytics.data.Account;
import com.appsflyer.analytics.data.RecentApp;
import com.appsflyer.analytics.data.model.admin.CrmSearchResponse;
import com.appsflyer.analytics.data.model.alerts.AlertsData;
import com.appsflyer.analytics.data.model.metrics.MetricsBody;
import com.appsflyer.analytics.data.model.metrics.MetricsResponse;
import com.appsflyer.analytics.data.source.remote.AppsRemoteDataSource;
import com.appsflyer.analytics.data.source.remote.Timeout;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Collection;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AppsRepository implements AppsDataSource {

    /**
     * Typed as the interface although AppsRemoteDataSource is injected, so after construction the
     * repository relies only on the AppsDataSource contract.
     */
    private final AppsDataSource remoteDataSource;
    private final Preferences preferences;

    @Inject
    AppsRepository(AppsRemoteDataSource remoteDataSource, Preferences preferences) {
        this.remoteDataSource = remoteDataSource;
        this.preferences = preferences;
    }

    @Override
    public void changeBaseUrl(boolean isStaging) {
        remoteDataSource.changeBaseUrl(isStaging);
    }

    @Override
    public Single<AlertsData> getAlerts() {
        // Hands back the remote Single as is; subscription, threading and error handling stay with
        // the caller.
        return remoteDataSource.getAlerts();
    }

    @Override
    public Single<ViewUserMetadata> getMetadata() {
        return remoteDataSource.getMetadata();
    }

    public Collection<RecentApp> getRecentApps() {
        // The email returned at call time selects which stored list is read, so a different
        // signed-in user sees a different list.
        String userMail = remoteDataSource.getUserMail();
        return preferences.getRecentApps(userMail);
    }

    @Override
    public Single<List<MetricsResponse>> getMetrics(MetricsBody body, final Timeout timeOut) {
        return remoteDataSource.getMetrics(body, timeOut);
    }

    @Override
    public String getOriginalUserMail() {
        return remoteDataSource.getOriginalUserMail();
    }

    @Override
    public String getUserMail() {
        return remoteDataSource.getUserMail();
    }

    @Override
    public String getUserName() {
        return remoteDataSource.getUserName();
    }

    @Override
    public Completable impersonate(String email) {
        return remoteDataSource.impersonate(email);
    }

    @Override
    public boolean isStaging() {
        return remoteDataSource.isStaging();
    }

    @Override
    public boolean isUserAdmin() {
        return remoteDataSource.isUserAdmin();
    }

    @Override
    public boolean isUserImpersonated() {
        return remoteDataSource.isUserImpersonated();
    }

    @Override
    public Observable<Account> logout(Activity activity) {
        return remoteDataSource.logout(activity);
    }

    @Override
    public Single<CrmSearchResponse> query(String query) {
        return remoteDataSource.query(query);
    }

    public void saveRecentApp(Collection<RecentApp> apps) {
        // Stores the list under the email returned right now, so a later getRecentApps only finds
        // it while the same email is returned.
        String userMail = remoteDataSource.getUserMail();
        preferences.saveRecentApps(apps, userMail);
    }

    @Override
    public void unImpersonate() {
        remoteDataSource.unImpersonate();
    }

    @Override
    public void changeBaseUrl(String urlBase) {
        remoteDataSource.changeBaseUrl(urlBase);
    }

    @Override
    public void logout() {
        remoteDataSource.logout();
    }

    @Override
    public void enableAuthErrorHandling(boolean enable) {
        remoteDataSource.enableAuthErrorHandling(enable);
    }
}
