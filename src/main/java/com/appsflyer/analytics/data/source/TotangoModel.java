/*
 * Reports screen views as asynchronous HTTP GET requests. Each public sendAsync… method supplies
 * an app ID and a screen name. The private overload checks the current account, builds a URL from
 * BASIC_URL plus app, screen and user query parameters, and enqueues the request on the shared
 * OkHttpClient. Failures are only logged, and responses are closed unread.
 */
package com.appsflyer.analytics.data.source;

import android.net.Uri;

import com.appsflyer.analytics.AfAccountManager;
import com.appsflyer.analytics.data.Account;

import timber.log.Timber;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

@Singleton
public class TotangoModel {
    /**
     * The endpoint comes from the analytics.totango.url system property, falling back to the
     * built-in default when that is unset. It is parsed once, when the class loads.
     */
    private final static Uri BASIC_URL = Uri.parse(System.getProperty("analytics.totango.url", "https://dashboard.service.example/totango"));
    private static final String APP_PARAM = "app";
    private static final String SCREEN_PARAM = "url";
    private static final String USER_PARAM = "sdr_u";
    private final AfAccountManager accountManager;
    private final OkHttpClient client;

    /**
     * NO_APP_ID fills the app parameter for screens that are not tied to one app. alwaysEmails
     * lists addresses that are reported even when makeCall would otherwise skip them.
     */
    public static class CONSTANTS {
      static final String NO_APP_ID = "NA"; 
        static final String ACCOUNT_OVERVIEW_SCREEN = "AccountOverview";
        static final String APPS_SCREEN = "MyApps";
        static final String OVERVIEW_SCREEN = "AppOverview";
        static final String APP_OPEN = "AppOpen";

        static final Set<String> alwaysEmails = new HashSet<String>() {{
          add("alpha@analytics.example");
          add("bravo@analytics.example");
          add("charlie@analytics.example");
        }};

        private CONSTANTS() {}

    }

    @Inject
    TotangoModel(AfAccountManager accountManager) {
        this.accountManager = accountManager;
        // Logging at BODY level writes full request and response headers and bodies to the log.
        // Connect, read and write each time out after 30 seconds.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        client = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Skips reporting only for an admin who is not impersonating, unless the email is in
     * alwaysEmails. Cases: a listed email gives true, an admin not impersonating gives false, an
     * impersonating admin gives true, and a non-admin gives true.
     */
    private boolean makeCall(Account account) {
        String email = account.getImpersonateOrPersonalEmailIfEmpty();

        return CONSTANTS.alwaysEmails.contains(email) ||
                !(account.isAdmin() && !account.isImpersonated());


    }

    private void sendAsync(String appid, String screen) {
        Account account = accountManager.getAccount();
        // The user value placed in the URL comes from accountManager.getCurrentEmail(). That is a
        // separate call from the account email that makeCall checks.
        boolean makeCall = makeCall(account);

        if(makeCall) {
          String email = accountManager.getCurrentEmail();
            // Uri.Builder percent-encodes each query value, so app IDs or emails with reserved
            // characters are escaped.
            Uri uri = BASIC_URL.buildUpon().appendQueryParameter(APP_PARAM, appid)
                    .appendQueryParameter(SCREEN_PARAM, screen)
                    .appendQueryParameter(USER_PARAM, email).build();
            sendAsync(uri.toString());
        }
    }

    public void sendAsyncAccountOverview() {
        sendAsync(CONSTANTS.NO_APP_ID, CONSTANTS.ACCOUNT_OVERVIEW_SCREEN);
    }

    public void sendAsyncAppList() {
        sendAsync(CONSTANTS.NO_APP_ID, CONSTANTS.APPS_SCREEN);
    }

    public void sendAsyncAppOpen() {
        sendAsync(CONSTANTS.NO_APP_ID, CONSTANTS.APP_OPEN);
    }

    public void sendAsyncAppOverview(String appId) {
        sendAsync(appId, CONSTANTS.OVERVIEW_SCREEN);
    }

    private void sendAsync(String url) {
        Request request = new Request.Builder().url(url).build();
        // enqueue returns at once. The request and both callbacks run on OkHttp's dispatcher
        // threads, not the Android main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override public void onFailure(Call call, IOException e) {
                Timber.e(e, "send totango event error");
            }

            @Override public void onResponse(Call call, Response response)
                    throws IOException {
                // Closing releases the connection back to OkHttp. The status code is not checked.
                response.close();
            }
        });
    }

}
