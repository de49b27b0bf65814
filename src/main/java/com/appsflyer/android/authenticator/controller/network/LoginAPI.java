/*
 * Declares the Retrofit endpoints for login, token handling and password recovery. Retrofit builds
 * the implementation from these annotations: it serializes each @Body model into the request and
 * maps each reply onto the declared return type. The two login calls wrap the full Response, so
 * callers can read headers and error bodies. refresh returns a plain Call, and the other calls
 * expose RxJava Single or Completable streams.
 */
package com.appsflyer.android.authenticator.controller.network;

import com.appsflyer.android.authenticator.controller.network.model.ForgotPasswordRequest;
import com.appsflyer.android.authenticator.controller.network.model.GoogleLoginRequest;
import com.appsflyer.android.authenticator.controller.network.model.ImpersonateRequest;
import com.appsflyer.android.authenticator.controller.network.model.ImpersonateResponse;
import com.appsflyer.android.authenticator.controller.network.model.LoginRequest;
import com.appsflyer.android.authenticator.controller.network.model.LoginResponseBody;
import com.appsflyer.android.authenticator.controller.network.model.RefreshTokenRequest;

import io.reactivex.Completable;
import io.reactivex.Single;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The login system API interface */
public interface LoginAPI {

    /**
     * Perform login to the system
     *
     * @param loginRequest Login request model object
     * @return single object with {@link Response} from server
     */
    @POST("auth/login")
    Single<Response<LoginResponseBody>> rxLogin(@Body LoginRequest loginRequest);

    /**
     * Posts to the same path as rxLogin but sends Google tokens instead of credentials. The full
     * Response keeps headers and the error body readable.
     */
    @POST("auth/login")
    Single<Response<LoginResponseBody>> rxLoginGoogle(@Body GoogleLoginRequest request);

    /**
     * Returns a Call rather than an Rx type, so the caller decides whether to execute it
     * synchronously or enqueue it. On a non-2xx status body() is null.
     */
    @POST("auth/token-refresh")
    Call<LoginResponseBody> refresh(@Body RefreshTokenRequest request);


    /**
     * Emits only the parsed body. A non-2xx status arrives as an error in the Single, so headers
     * are not available here.
     */
    @POST("auth/token-impersonate")
    Single<ImpersonateResponse> impersonate(@Body ImpersonateRequest request);

    /**
     * Completes on a 2xx status and ignores the body. Any other status or a network failure goes
     * to onError.
     */
    @POST("account/forgot/submit")
    Completable forgotPassword(@Body ForgotPasswordRequest request);

    /**
     * The leading slash makes the path absolute, so it resolves against the host root rather than
     * against a path in the base URL. The hash is sent in the restore query parameter.
     */
    @GET("/account/forgot/")
    Single<Response<ResponseBody>> restorePassword(@Query("restore") String hash);

    /**
     * Takes a raw RequestBody, so the caller chooses the content type and encoding. Like
     * restorePassword, the path is absolute from the host root.
     */
    @POST("/account/forgot/reset")
    Single<Response<ResponseBody>> resetPassword(@Body RequestBody body);

}
