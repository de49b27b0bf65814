/*
 * Sends the JSON login, refresh, Google login, password and impersonation calls through LoginAPI
 * with Gson conversion. One interceptor adds the JSON content type, a fixed User-Agent and, when
 * token is set, a Bearer Authorization header to each request of this instance. impersonate sets
 * that token, and the three login paths clear it first. Asynchronous logins run on the io
 * scheduler and report to a CookieListener on the main thread.
 */
package com.appsflyer.android.authenticator.controller;

import android.text.TextUtils;

import com.appsflyer.android.authenticator.Logger;
import com.appsflyer.android.authenticator.controller.network.LoginResponse;
import com.appsflyer.android.authenticator.controller.network.model.ErrorResponse;
import com.appsflyer.android.authenticator.controller.network.model.ForgotPasswordRequest;
import com.appsflyer.android.authenticator.controller.network.model.GoogleLoginRequest;
import com.appsflyer.android.authenticator.controller.network.model.ImpersonateRequest;
import com.appsflyer.android.authenticator.controller.network.model.ImpersonateResponse;
import com.appsflyer.android.authenticator.controller.network.model.LoginRequest;
import com.appsflyer.android.authenticator.controller.network.model.LoginResponseBody;
import com.appsflyer.android.authenticator.controller.network.model.RefreshTokenRequest;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.converter.gson.GsonConverterFactory;

public class MobileLoginControllerImpl extends LoginController implements MobileLoginController {
    public static final String USER_AGENT = "af-mobile-client";
    public static final String APPLICATION_JSON = "application/json";
    public static final String CONTENT_TYPE = "Content-Type";
    public static final String BEARER = "Bearer ";
    public static final String AUTHORIZATION_HEADER = "Authorization";
    public static final String USER_AGENT_HEADER = "User-Agent";
    public static final String SET_COOKIE_HEADER = "Set-Cookie";

    /**
     * The interceptor reads this when each request is sent, not when the client is built, so
     * changing it affects later requests of this instance.
     */
    private String token;

    /**
     * Chooses one failure callback, and only a 403 is treated as a credentials problem. Examples:
     * a 403 on the Google path with an invalid-credentials message gives
     * onGoogleAuthenticationError; any other 403 on the Google path gives onGoogleError; a 403
     * without Google gives onInvalidCredentials; any other status gives onNetworkError.
     */
    private void handleErrorResponse(LoginModel.CookieListener listener, boolean forbidden, boolean isInvalidCredentialsError, boolean authWithGoogle) {
        if (forbidden) {
            if (authWithGoogle) {
                if (isInvalidCredentialsError) {
                    listener.onGoogleAuthenticationError();
                } else {
                    listener.onGoogleError();
                }
            } else {
                listener.onInvalidCredentials();
            }
        } else {
            listener.onNetworkError();
        }
    }

    //sending http request via okhttp
    OkHttpClient buildClient() {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        builder.connectTimeout(TIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(TIMEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(TIMEOUT, TimeUnit.SECONDS);
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // header() replaces any value the API declaration set, so each request goes out as JSON
        // with this User-Agent.
        builder.addInterceptor(chain -> {
            final Request original = chain.request();
            final Request.Builder requestBuilder = original.newBuilder()
                    .header(CONTENT_TYPE, APPLICATION_JSON)
                    .header(USER_AGENT_HEADER, USER_AGENT);

            if (!TextUtils.isEmpty(token)) {
                requestBuilder.header(AUTHORIZATION_HEADER, BEARER + token);
            }
            final Request request = requestBuilder.build();
            return chain.proceed(request);
        });
        // Added after the header interceptor, so the request that gets logged is the one with the
        // headers already set.
        builder.addInterceptor(loggingInterceptor);
        return builder.build();
    }

    public Completable forgotPassword(String email) {
        // The Completable is lazy, so nothing is sent until it is subscribed.
        return loginAPI.forgotPassword(new ForgotPasswordRequest(email));
    }

    //json parser using google gson
    Converter.Factory getConverterFactory() {
        return GsonConverterFactory.create();
    }

    public Single<ImpersonateResponse> impersonate(String targetAccount, String jwt) {
        // Set before the call so the interceptor attaches it. It stays set for later calls on this
        // instance until a login or refresh clears it.
        token = jwt;
        return loginAPI.impersonate(new ImpersonateRequest(targetAccount));
    }

    Disposable newAuthRequest(String username, String password, LoginModel.CookieListener listener) {
        // Cleared so a login never carries a Bearer header left over from an earlier
        // impersonation.
        this.token = null;
        return newAuthRequest(listener, loginAPI.rxLogin(new LoginRequest(username, password)), false);
    }

    LoginResponse refreshAuthRequest(String refreshToken) throws IOException {
        this.token = null;
        // execute() blocks the calling thread. A non-2xx status is not thrown; it comes back as an
        // unsuccessful LoginResponse that carries the error body. A network failure throws
        // IOException.
        Response<LoginResponseBody> response = loginAPI.refresh(new RefreshTokenRequest(refreshToken)).execute();
        return new LoginResponse(response.body(),
                response.errorBody(),
                response.isSuccessful(),
                response.headers());
    }

    Disposable newAuthRequest(String googleAccountToken, LoginModel.CookieListener listener) {
        this.token = null;
        return newAuthRequest(listener, loginAPI.rxLoginGoogle(new GoogleLoginRequest(googleAccountToken, googleAccountToken)), true);
    }

    /**
     * Shared by the password and Google logins; authWithGoogle only changes which 403 callbacks
     * can fire. The request runs on the io scheduler, and every callback is delivered on the
     * Android main thread.
     */
    private Disposable newAuthRequest(LoginModel.CookieListener listener, Single<Response<LoginResponseBody>> serviceCall, boolean authWithGoogle) {
        return serviceCall
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> { // onSuccess
                    if (response.isSuccessful()) {
                        // headers().get returns the last Set-Cookie value when the server sends
                        // several.
                        listener.onTokenReceived(response.body(), response.headers().get(SET_COOKIE_HEADER));
                    } else {
                        boolean forbidden = response.code() == 403;
                        boolean isInvalidCredentialsError = false;
                        try {
                            // Reads the "message" field of the JSON error body. If the body is
                            // missing or is not such JSON, the error is logged and the failure is
                            // treated as not an invalid-credentials error.
                            String errorString = new JSONObject(response.errorBody().string()).getString("message");
                            isInvalidCredentialsError = ErrorResponse.isInvalidCredentialsError(errorString);
                        } catch (Exception e) {
                            Logger.e(MobileLoginControllerImpl.class.getSimpleName(), "Parse error body exception", e);
                        }
                        handleErrorResponse(listener, forbidden, isInvalidCredentialsError, authWithGoogle);
                    }
                }, e -> { // onError
                    // onError receives transport failures. A non-HttpException such as an
                    // IOException fails the cast, which is caught and leaves both flags false, so
                    // the listener gets onNetworkError.
                    boolean forbidden = false;
                    boolean isInvalidCredentialsError = false;
                    try {
                        forbidden = ((HttpException) e).code() == 403;
                        isInvalidCredentialsError = ((ErrorResponse) ((Response) ((HttpException) e).response().body()).body()).isInvalidCredentialsError();
                    } catch (ClassCastException castException) {
                        Logger.e(MobileLoginControllerImpl.class.getSimpleName(), "Class cast exception", castException);
                    }

                    handleErrorResponse(listener, forbidden, isInvalidCredentialsError, authWithGoogle);
                });
    }
}
