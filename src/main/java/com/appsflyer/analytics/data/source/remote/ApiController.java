/*
 * Declares the HTTP client surface used by the data sources: one of the init methods builds the
 * clients and services, after which the fetch methods return RxJava Singles for metadata, alerts,
 * CRM search and metrics. ApiControllerImpl throws IllegalStateException if a fetch runs before
 * init.
 */
package com.appsflyer.analytics.data.source.remote;

import com.appsflyer.analytics.data.model.admin.CrmSearchResponse;
import com.appsflyer.analytics.data.model.alerts.AlertsData;
import com.appsflyer.analytics.data.model.metadata.UserMetadata;
import com.appsflyer.analytics.data.model.metrics.MetricsBody;
import com.appsflyer.analytics.data.model.metrics.MetricsResponse;

import io.reactivex.Single;

import java.util.List;

import okhttp3.Authenticator;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public interface ApiController {

    OkHttpClient getBaseClient();

    void initAuth(Authenticator authenticator, Interceptor interceptor);

    void initAuth(Authenticator authenticator, Interceptor interceptor, String host);

    void initStagingAuth(Authenticator authenticator, Interceptor interceptor);

    Single<UserMetadata> getMetadata(String userId);

    Single<AlertsData> getAlerts(String accountId);

    Single<CrmSearchResponse> crmSearch(String query);

    /**
     * The Timeout picks the read timeout of the client used for this request.
     */
    Single<List<MetricsResponse>> getMetrics(MetricsBody metricsBody, Timeout timeout);

    void cancelAll();

}
