/*
 * Retrofit endpoint that fetches the triggered mobile alerts for one account, with the account
 * number placed in the URL path, emitting a single AlertsData.
 */
package com.appsflyer.analytics.data.source.remote.model;

import com.appsflyer.analytics.data.model.alerts.AlertsData;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface AlertAPI {
    @GET("alerts/api/getTriggeredMobileAlertsByAccount/{accountId}")
    Single<AlertsData> getAlerts( @Path("accountId") String accountNumber);
}
