/*
 * OkHttp interceptor that logs the request URL and headers before passing the request on, then
 * logs a response marker; bodies are never read, so the response is returned untouched.
 */
package com.zenvinia.pet.common.network.interceptors;

import com.zenvinia.pet.common.log.Logo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LogInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Logo.tag("LogInterceptor").d("=== Request ===");
        Logo.tag("LogInterceptor").d("url:%s\nheader:%s", request.url(), request.headers().toString());
        Response response = chain.proceed(request);
        Logo.tag("LogInterceptor").d("=== Response ===");
        return response;
    }
}
