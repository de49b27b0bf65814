/*
 * Retrofit endpoint that puts a user's email into the URL path and emits that user's metadata
 * once.
 */
package com.appsflyer.analytics.data.source.remote.model;

import com.appsflyer.analytics.data.model.metadata.UserMetadata;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface MetadataAPI {

    @GET("cdp/metadata-by-user/{email}")
    Single<UserMetadata> getMetadata(@Path("email") String email);
}
