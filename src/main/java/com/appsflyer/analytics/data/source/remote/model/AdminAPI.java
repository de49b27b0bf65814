/*
 * Retrofit endpoint that puts a search string into a back-office query path and emits one
 * CrmSearchResponse.
 */
package com.appsflyer.analytics.data.source.remote.model;

import com.appsflyer.analytics.data.model.admin.CrmSearchResponse;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface AdminAPI {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, ignoring any path
     * part of the base URL.
     */
    @GET("/back-office/query/{query}")
    Single<CrmSearchResponse> query(@Path("query") String query);

}
