/*
 * OkHttp interceptor that copies the shared NetClient.COOKIE string into a Cookie header on every
 * outgoing request. Requests pass through unchanged while the value is null or empty.
 */
package com.zalnenex.phone.phonerecovery.cookies;

import android.text.TextUtils;

import com.zalnenex.phone.phonerecovery.commons.NetClient;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 描述：请求头带上 NetClient.COOKIE
 */
public class AddCookiesInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // COOKIE is read anew on each request, so a value set later applies to every call after
        // that.
        if (!TextUtils.isEmpty(NetClient.COOKIE)) {
            builder.addHeader("Cookie", NetClient.COOKIE);
        }
        return chain.proceed(builder.build());
    }
}
