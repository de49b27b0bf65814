/*
 * LoginController variant for the password-reset endpoints. It sends plain string bodies through
 * Retrofit's scalars converter and builds the form body by hand. resetPassword joins four
 * percent-encoded fields into an application/x-www-form-urlencoded body, and restorePassword
 * passes the mail straight to the API.
 */
package com.appsflyer.android.authenticator.controller;

import io.reactivex.Single;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class GeneralLoginController extends LoginController {
    //sending http request via okhttp
    OkHttpClient buildClient() {
        // Called from LoginController's field initializer during construction. It uses TIMEOUT
        // seconds for connect, read and write, adds no header interceptor, and logs only request
        // and response lines.
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();

        builder.connectTimeout(TIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(TIMEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(TIMEOUT, TimeUnit.SECONDS);

        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        builder.addInterceptor(loggingInterceptor);
        return builder.build();
    }

    Converter.Factory getConverterFactory() {
        return ScalarsConverterFactory.create();
    }


    public Single<Response<ResponseBody>> resetPassword(String username, String hash, String psw1, String psw2) {
        // Example: username "a&b" and hash "x=y" give "username=a%26b&hash=x%3Dy&..."; without
        // encoding, the & would start a new field.
        String form = "username=" + encode(username) +
                "&hash=" + encode(hash) +
                "&psw1=" + encode(psw1) +
                "&psw2=" + encode(psw2);
        return loginAPI.resetPassword(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), form));
    }

    // Percent-encodes a form value so that characters like '&', '=' or '+' are kept intact
    private static String encode(String value) {
        // A null value is sent as the text "null", the same result plain concatenation would give.
        if (value == null) {
            return "null";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not reached in practice.
            return value;
        }
    }

    public Single<Response<ResponseBody>> restorePassword(String mail) {
        return loginAPI.restorePassword(mail);
    }
}
