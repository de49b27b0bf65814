/*
 * Serves app data from the network by delegating HTTP work to ApiController and account state to
 * AfAccountManager. The constructor hands ApiController an authenticator and a token interceptor
 * built here, so requests through the authenticated clients carry the current token, and auth
 * challenges trigger a token refresh or, when no token is left, cancellation and logout.
 * changeBaseUrl rebuilds those clients for another host and replaces the login controller.
 * getMetadata stores the admin flag, account id and name in the account manager, which getAlerts
 * relies on when no account id is known yet.
 */
package com.appsflyer.analytics.data.source.remote;

import android.app.Activity;
import android.text.TextUtils;

import com.appsflyer.analytics.AfAccountManager;
import com.appsflyer.analytics.account.ViewUserMetadata;
import com.appsflyer.analytics.apps.filter.Platform;
import com.appsflyer.analytics.data.Account;
import com.appsflyer.analytics.data.ViewAppData;
import com.appsflyer.analytics.data.model.admin.CrmSearchResponse;
import com.appsflyer.analytics.data.model.alerts.AlertsData;
import com.appsflyer.analytics.data.model.metadata.Apps;
import com.appsflyer.analytics.data.model.metrics.MetricsBody;
import com.appsflyer.analytics.data.model.metrics.MetricsResponse;
import com.appsflyer.analytics.data.source.AppsDataSource;
import com.appsflyer.android.authenticator.controller.MobileLoginController;
import com.appsflyer.android.authenticator.controller.MobileLoginControllerImpl;

import timber.log.Timber;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Authenticator;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

@Singleton
public class AppsRemoteDataSource implements AppsDataSource {

    private static final String TAG = "AppsRemoteDataSource";
    private final AfAccountManager afAccountManager;
    private final ApiController apiController;

    private MobileLoginController loginController;

    /**
     * Read on OkHttp threads inside the authenticator and set through enableAuthErrorHandling,
     * hence atomic; while false, challenges skip refreshing and the retry cap and are simply
     * retried with the current token.
     */
    private AtomicBoolean enableAuthentication = new AtomicBoolean(true);

    /**
     * Changed only by changeBaseUrl(boolean); changeBaseUrl(String) leaves it as it was.
     */
    private boolean isStaging;

    @Inject
    public AppsRemoteDataSource(AfAccountManager accountManager, MobileLoginController controller, ApiController apiController) {
        this.loginController = controller;
        this.apiController = apiController;
        afAccountManager = accountManager;
        // create retrofit
        apiController.initAuth(getAuthenticator(apiController), getTokenInterceptor());
    }

    private Authenticator getAuthenticator(ApiController apiController) {
        return (route, response) -> {
            // Locks on the current base client so concurrent challenges refresh tokens one at a
            // time.
            synchronized (apiController.getBaseClient()) {
                if (enableAuthentication.get()) {
                    // In impersonate mode the refresh is started by subscribing to impersonate for
                    // the current email; on error impersonation is dropped and logged, and in both
                    // cases control falls through to the retry cap below.
                    if (afAccountManager.isInImpersonateMode()) {
                        //In impersonate mode, we refresh the impersonated login and save the new credential.
                        //If the refresh fails, impersonate mode is left
                        impersonate(afAccountManager.getCurrentEmail())
                                .subscribe(() -> {
                                }, (error) -> {
                                    unImpersonate();
                                    Timber.e(error, TAG + ": Refresh impersonate token error " + afAccountManager.getCurrentEmail());
                                });
                    } else {
                        //If current token is expired, we refresh the current token
                        //If no token is left afterwards, cancel calls and log out
                        if (afAccountManager.expiredToken()) {
                            afAccountManager.refreshAuthenticatedAccount();
                            // Returning null tells OkHttp not to retry, so after pending calls are
                            // cancelled and logout begins, the failing response is not retried.
                            if (afAccountManager.isEmptyToken()) {
                                apiController.cancelAll();
                                afAccountManager.startLogout();
                                return null;
                            }
                        }
                    }
                    //Limits the authentication process

                    if (responseCount(response) >= 3) {
                        return null; // If we've failed 3 times, give up.
                    }
                }
                // The rebuilt request reads the token at this moment, so it carries whatever the
                // refresh above stored.
                return createTokenRequest(response.request());
            }
        };
    }

    private Interceptor getTokenInterceptor() {
        return chain -> chain.proceed(createTokenRequest(chain.request()));
    }

    @Override
    public boolean isStaging() {
        return isStaging;
    }

    @Override
    public void changeBaseUrl(boolean isStaging) {
        this.isStaging = isStaging;
        if (this.isStaging) {
            // Both branches rebuild the clients with new authenticator and interceptor instances
            // and clear the cached metrics services; the login controller is replaced afterwards
            // whichever branch ran.
            apiController.initStagingAuth(getAuthenticator(apiController), getTokenInterceptor());
        } else {
            apiController.initAuth(getAuthenticator(apiController), getTokenInterceptor());
        }
        this.loginController = new MobileLoginControllerImpl();
    }

    @Override
    public void changeBaseUrl(String url) {
        apiController.initAuth(getAuthenticator(apiController), getTokenInterceptor(), url);
        this.loginController = new MobileLoginControllerImpl();
    }

    @Override
    public void enableAuthErrorHandling(boolean enabled) {
        enableAuthentication.set(enabled);
    }

    @Override
    public Single<AlertsData> getAlerts() {
        String accountId = afAccountManager.getAccountId();
        // An empty id means metadata has not been loaded yet; getMetadata stores the account id as
        // a side effect, so the id is read again inside flatMap rather than reused.
        if (accountId.isEmpty()) {
            return getMetadata().flatMap(userMetadata -> getAlerts(afAccountManager.getAccountId()));
        } else {
            return getAlerts(accountId);
        }

    }

    private Single<AlertsData> getAlerts(String accountId) {
        return apiController.getAlerts(accountId);
    }

    @Override
    public Single<ViewUserMetadata> getMetadata() {
        return apiController.getMetadata(afAccountManager.getCurrentEmail()).flatMap(userMetadata -> {
            // Updates the account manager before building the result, so later getUserName,
            // isUserAdmin and getAlerts calls see these values.
            afAccountManager.setAdmin(userMetadata.isAdmin());
            afAccountManager.setAccountId(userMetadata.getAccountId());
            afAccountManager.setName(userMetadata.getName());
            List<Apps> apps = userMetadata.getApps();
            List<ViewAppData> appsData = new ArrayList<>(apps.size());
            for (Apps app : apps) {
                // Partner apps are left out of the list, yet the total passed below is
                // apps.size(), which counts them. Boolean.parseBoolean yields true only for "true"
                // in any letter case, and false for null or other text.
                if (!app.isPartner()) {
                    appsData.add(new ViewAppData(app.getId(), app.getName(), app.getIconUrl(),
                            Platform.getPlatform(app.getPlatform()), app.getStoreId(),
                            Boolean.parseBoolean(app.getPending())));
                }
            }
            // The fourth argument is true when either isAdnet or isSuspended is true.
            ViewUserMetadata metadata = new ViewUserMetadata(userMetadata.getName(), userMetadata.getMail(), userMetadata.isAdmin(),
                    userMetadata.isAdnet() || userMetadata.isSuspended(), appsData, apps.size(), afAccountManager.isInImpersonateMode());
            return Single.just(metadata);
        });
    }


    @Override
    public Single<List<MetricsResponse>> getMetrics(MetricsBody body, Timeout timeout) {
        return apiController.getMetrics(body, timeout);
    }

    @Override
    public String getUserMail() {
        return afAccountManager.getCurrentEmail();
    }

    @Override
    public String getOriginalUserMail() {
        return afAccountManager.getOriginalEmail();
    }

    @Override
    public boolean isUserAdmin() {
        return afAccountManager.isAdmin();
    }

    @Override
    public boolean isUserImpersonated() {
        return afAccountManager.isInImpersonateMode();
    }

    @Override
    public String getUserName() {
        return afAccountManager.getName();
    }

    @Override
    public Observable<Account> logout(Activity activity) {
        return afAccountManager.logoutObservable(activity);
    }

    @Override
    public void logout() {
        afAccountManager.startLogout();
    }

    @Override
    public Single<CrmSearchResponse> query(String query) {
        return apiController.crmSearch(query);
    }

    @Override
    public Completable impersonate(String mail) {
        // Authenticates with getToken, then stores the returned identity and token in the account
        // manager before completing; toCompletable discards the response value itself.
        return loginController.impersonate(mail, afAccountManager.getToken())
                .flatMap(impersonateResponse -> {
                    afAccountManager.setImpersonateEmail(impersonateResponse.getIdentity(), impersonateResponse.getToken());
                    return Single.just(impersonateResponse);
                })
                .toCompletable();
    }

    @Override
    public void unImpersonate() {
        afAccountManager.unImpersonate();
    }

    private Request createTokenRequest(Request request) {
        String authToken = afAccountManager.getCurrentToken();
        // header() replaces any earlier value of each name, so applying this again to a retried
        // request leaves single headers.
        Request.Builder requestBuilder = request.newBuilder()
                .header(MobileLoginControllerImpl.CONTENT_TYPE, MobileLoginControllerImpl.APPLICATION_JSON)
                .header(MobileLoginControllerImpl.USER_AGENT_HEADER, MobileLoginControllerImpl.USER_AGENT)
                .header(MobileLoginControllerImpl.AUTHORIZATION_HEADER, MobileLoginControllerImpl.BEARER + authToken);
        String cookies = afAccountManager.getCookies();
        // The cookie header is added only when the stored cookies are non-null and non-empty.
        if (!TextUtils.isEmpty(cookies)) {
            requestBuilder.header(MobileLoginControllerImpl.SET_COOKIE_HEADER, cookies);
        }
        return requestBuilder
                .build();
    }

    private int responseCount(Response response) {
        // Starts at 1 for the given response and adds one for each earlier response in its prior
        // chain.
        int result = 1;
        while ((response = response.priorResponse()) != null) { //NOPMD
            result++;
        }
        return result;
    }
}
