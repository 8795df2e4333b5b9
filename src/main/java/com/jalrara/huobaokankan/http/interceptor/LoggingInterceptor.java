/*
 * OkHttp interceptor that logs each request's method and URL, then the response code, elapsed
 * milliseconds and body, under the HttpLog tag.
 */
package com.jalrara.huobaokankan.http.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LoggingInterceptor implements Interceptor {
    private static final String TAG = "HttpLog";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.d(TAG, "--> " + request.method() + " " + request.url());
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // Dividing nanoseconds by 1,000,000 truncates to whole milliseconds, for example
        // 250,400,000 ns becomes 250 ms.
        long tookMs = (System.nanoTime() - start) / 1000000;
        Log.d(TAG, "<-- " + response.code() + " " + request.url() + " (" + tookMs + "ms)\n"
                + response.peekBody(1024 * 1024).string());
        return response;
    }
}
