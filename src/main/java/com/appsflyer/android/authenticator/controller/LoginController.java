/*
 * Base class for the HTTP controllers. It holds the shared base URL and timeout and builds a
 * Retrofit LoginAPI for each instance from the client and converter that the subclass supplies.
 */
package com.appsflyer.android.authenticator.controller;

import com.appsflyer.android.authenticator.controller.network.LoginAPI;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public abstract class LoginController {
    public static final String PROD_BASE_URL = System.getProperty("analytics.url", "https://hq1.appsflyer.com");
    public static final String STAGING_BASE_URL = System.getProperty("analytics.staging.url", "https://hq61.appsflyer.com");
    public static String BASE_URL = PROD_BASE_URL;
    public static final int TIMEOUT = 30;

    public static String getBaseUrl() {
        return BASE_URL;
    }

    /**
     * When the analytics.url system property is set, it takes priority over subDomain; otherwise "
     * EU1 " becomes host label "eu1" under the same domain. Only controllers built after this call
     * use the new URL.
     */
    public static void setBaseUrl(String subDomain) {
        BASE_URL = System.getProperty("analytics.url", "https://" + subDomain.trim().toLowerCase() + ".appsflyer.com");
    }

    /**
     * This initializer runs while the superclass is being constructed and calls the subclass
     * overrides before the subclass's own field initializers run, so buildClient and
     * getConverterFactory must not depend on those fields.
     */
    LoginAPI loginAPI = new Retrofit.Builder()
            .baseUrl(getBaseUrl())
            .addConverterFactory(getConverterFactory())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(buildClient())
            .build()
            .create(LoginAPI.class);

    LoginController() {

    }

    abstract OkHttpClient buildClient();

    abstract Converter.Factory getConverterFactory();
}
