/*
 * Builds and caches one Retrofit instance per base URL and creates service interfaces from it.
 * Each instance gets an OkHttp client with 30-second timeouts, HttpInterceptor then
 * HeaderInterceptor (plus LogInterceptor in debug builds), RxJava2 call adapters and the protobuf
 * converter. The converter's encryption flag is read from OnezNetCore once, when that host's
 * instance is first built. The provider is a lazily created singleton held in a nested holder
 * class.
 */
package com.zenvinia.pet.common.network.http;

import com.zenvinia.pet.common.app.ApplicationHelper;
import com.zenvinia.pet.common.network.OnezNetCore;
import com.zenvinia.pet.common.network.http.core.OnezPbConverterFactory;
import com.zenvinia.pet.common.network.http.safe.OnezConverterFactoryDecrypt;
import com.zenvinia.pet.common.network.interceptors.HeaderInterceptor;
import com.zenvinia.pet.common.network.interceptors.HttpInterceptor;
import com.zenvinia.pet.common.network.interceptors.LogInterceptor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitProvider {

    /**
     * Values are in milliseconds, so 30 * 1000 gives 30 seconds for connect, read and write alike.
     */
    private final static long CONNECT_TIMEOUT = 30 * 1000;
    private final static long READ_TIMEOUT = 30 * 1000;
    private final static long WRITE_TIMEOUT = 30 * 1000;

    /**
     * Keyed by the exact host string, so two spellings of the same host produce two separate
     * Retrofit and OkHttp instances.
     */
    private final Map<String, Retrofit> retrofitCache = new ConcurrentHashMap<>();

    public static RetrofitProvider getInstance() {
        return RetrofitProviderHolder.INSTANCE;
    }

    /**
     * 创建 Retrofit 默认
     *
     * @param httpHost
     * @return
     */
    private Retrofit get(String httpHost) {

        // A cached instance is returned unchanged, so the interceptors and encryption flag it was
        // built with stay fixed for that host even if OnezNetCore's setting changes later.
        if (retrofitCache.get(httpHost) != null) {
            return retrofitCache.get(httpHost);
        }

        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .addInterceptor(new HttpInterceptor())
                .addInterceptor(new HeaderInterceptor())
                .retryOnConnectionFailure(true);

        //日志拦截
        if (ApplicationHelper.IS_DEBUG)
            okHttpClientBuilder.addInterceptor(new LogInterceptor());

        OkHttpClient okHttpClient = okHttpClientBuilder.build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(httpHost)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(OnezPbConverterFactory.create(OnezNetCore.getInstance().isEnableEncryption(), new OnezConverterFactoryDecrypt()))
                .build();

        // Cached only after full construction, so a failure in the builders, such as an invalid
        // base URL, leaves nothing in the map.
        retrofitCache.put(httpHost, retrofit);
        return retrofit;
    }

    /**
     * 创建接口服务
     *
     * @param service
     * @param <T>
     * @return
     */
    public <T> T create(Class<T> service, String baseHttp) {
        return get(baseHttp).create(service);
    }

    /**
     * The holder class is initialised on the first getInstance call, so the singleton is created
     * lazily without explicit locking.
     */
    private static class RetrofitProviderHolder {
        private final static RetrofitProvider INSTANCE = new RetrofitProvider();
    }
}
