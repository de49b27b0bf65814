/*
 * Retrofit endpoint that POSTs a MetricsBody for one app, with the app id in the path, and emits
 * the whole response as one list of MetricsResponse items in a Single.
 */
package com.appsflyer.analytics.data.source.remote.model;

import com.appsflyer.analytics.data.model.metrics.MetricsBody;
import com.appsflyer.analytics.data.model.metrics.MetricsResponse;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface MetricsAPI {

    @POST("connectivity/custom/agg/{appId}")
    Single<List<MetricsResponse>> getMetrics(@Path ("appId") String appId, @Body MetricsBody body);
}
