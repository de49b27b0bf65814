/*
 * Builds and holds the OkHttp clients and Retrofit services behind ApiController. Each public init
 * method first points LoginController at a base URL, then the shared init step creates a logging
 * base client, an authenticated client layered on it with the token interceptor and authenticator,
 * and a Retrofit instance that yields the metadata and alert services; the public method then
 * creates the admin service. Fetch methods throw IllegalStateException until their service or
 * client exists. Metrics services are created lazily, one per Timeout, and cached until the next
 * init.
 */
package com.appsflyer.analytics.data.source.remote;

import com.appsflyer.analytics.data.model.admin.CrmSearchResponse;
import com.appsflyer.analytics.data.model.alerts.AlertsData;
import com.appsflyer.analytics.data.model.metadata.UserMetadata;
import com.appsflyer.analytics.data.model.metrics.MetricsBody;
import com.appsflyer.analytics.data.model.metrics.MetricsResponse;
import com.appsflyer.analytics.data.source.remote.model.AdminAPI;
import com.appsflyer.analytics.data.source.remote.model.AlertAPI;
import com.appsflyer.analytics.data.source.remote.model.MetadataAPI;
import com.appsflyer.analytics.data.source.remote.model.MetricsAPI;
import com.appsflyer.android.authenticator.controller.LoginController;

import io.reactivex.Single;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.Authenticator;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiControllerImpl implements ApiController {

    private AdminAPI adminAPI;
    private AlertAPI alertAPI;
    private MetadataAPI metadataAPI;
    /**
     * One MetricsAPI per Timeout, each bound to a client whose read timeout is that Timeout's
     * seconds; replaced with an empty map on every init.
     */
    private Map<Timeout, MetricsAPI> metricsAPIMap;

    private OkHttpClient baseClient;
    private OkHttpClient authClient;
    private Retrofit authRetrofit;


    @Inject
    public ApiControllerImpl() {
    }

    @Override
    public void initStagingAuth(Authenticator stagingAuthenticator, Interceptor stagingTokenInterceptor) {
        // BASE_URL must be switched before init, because init reads LoginController.getBaseUrl()
        // for authRetrofit; the admin service built below instead uses PROD_BASE_URL with the same
        // authenticated client.
        LoginController.BASE_URL = LoginController.STAGING_BASE_URL;
        init(stagingAuthenticator, stagingTokenInterceptor);
        adminAPI = new Retrofit.Builder()
                .baseUrl(LoginController.PROD_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(authClient.newBuilder().readTimeout(Timeout.DEFAULT_SEC.getSec(), TimeUnit.SECONDS).build())
                .build()
                .create(AdminAPI.class);
    }

    @Override
    public void initAuth(Authenticator authenticator, Interceptor tokenInterceptor, String host) {
        // Sets the host before init so authRetrofit is built against it.
        LoginController.setBaseUrl(host);
        init(authenticator, tokenInterceptor);
        adminAPI = authRetrofit.create(AdminAPI.class);
    }

    @Override
    public void initAuth(Authenticator authenticator, Interceptor tokenInterceptor) {
        LoginController.BASE_URL = LoginController.PROD_BASE_URL;
        init(authenticator, tokenInterceptor);
        adminAPI = authRetrofit.create(AdminAPI.class);
    }

    private void init(Authenticator authenticator, Interceptor tokenInterceptor) {
        // A fresh map drops MetricsAPI instances bound to the previous clients and interceptors.
        metricsAPIMap = new EnumMap<>(Timeout.class);
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        baseClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .build();
        // newBuilder shares the base client's dispatcher and connection pool, so cancelAll on
        // baseClient also reaches calls made through this client and every client derived from it.
        authClient = baseClient.newBuilder()
                .addInterceptor(tokenInterceptor)
                .authenticator(authenticator)
                .build();
        // The read timeout is raised from 30 seconds to DEFAULT_SEC, 180 seconds, for every
        // service built from authRetrofit.
        authRetrofit = new Retrofit.Builder()
                .baseUrl(LoginController.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(authClient.newBuilder().readTimeout(Timeout.DEFAULT_SEC.getSec(), TimeUnit.SECONDS).build())
                .build();
        metadataAPI = authRetrofit.create(MetadataAPI.class);
        alertAPI = authRetrofit.create(AlertAPI.class);
    }

    @Override
    public OkHttpClient getBaseClient() {
        return baseClient;
    }

    @Override
    public Single<UserMetadata> getMetadata(String userId) {
        if (metadataAPI != null) {
            return metadataAPI.getMetadata(userId);
        } else {
            throw new IllegalStateException("You must init controller with initAuth first");
        }
    }

    @Override
    public Single<AlertsData> getAlerts(String accountId) {
        if (alertAPI != null) {
            return alertAPI.getAlerts(accountId);
        } else {
            throw new IllegalStateException("You must init controller with initAuth first");
        }
    }


    @Override
    public Single<CrmSearchResponse> crmSearch(String query) {
        if (adminAPI != null) {
            return adminAPI.query(query);
        } else {
            throw new IllegalStateException("You must init controller with setupAuth first");
        }
    }

    @Override
    public Single<List<MetricsResponse>> getMetrics(MetricsBody metricsBody, Timeout timeout) {
        // Checks authClient rather than a service field because the metrics service is built here
        // on demand.
        if (authClient != null) {
            MetricsAPI metricsAPI = metricsAPIMap.get(timeout);
            // Example: the first call with LESS_2_WEEKS_SEC derives a client with a 60-second read
            // timeout from authRetrofit, creates the service and caches it; later calls with the
            // same Timeout reuse it until init runs again.
            if (metricsAPI == null) {
                Retrofit newRetrofit = authRetrofit.newBuilder()
                        .client(authClient.newBuilder().readTimeout(timeout.getSec(), TimeUnit.SECONDS).build())
                        .build();
                metricsAPI = newRetrofit.create(MetricsAPI.class);
                metricsAPIMap.put(timeout, metricsAPI);
            }
            return metricsAPI.getMetrics(metricsBody.getPayload().getAppId(), metricsBody);
        } else {
            throw new IllegalStateException("You must init controller with setupAuth first");
        }
    }

    /**
     * Cancels queued and running calls on the dispatcher shared by the clients built in init.
     */
    @Override
    public void cancelAll() {
        baseClient.dispatcher().cancelAll();
    }
}
