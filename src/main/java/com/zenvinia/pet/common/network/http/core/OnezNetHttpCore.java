/*
 * Implements the HTTP client contract by handing service creation to the shared RetrofitProvider
 * and encoding protobuf messages as application/octet-stream request bodies. Unlike the provider,
 * getCore returns a new instance on each call, so instances share nothing but the provider's
 * Retrofit cache.
 */
package com.zenvinia.pet.common.network.http.core;

import com.google.protobuf.GeneratedMessageV3;
import com.zenvinia.pet.common.network.delgates.AuthStatusListenter;
import com.zenvinia.pet.common.network.http.RetrofitProvider;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Http 请求管理类
 */
public class OnezNetHttpCore implements IOnezNetHttp {

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/octet-stream");

    private AuthStatusListenter mAuthStatusListenter;

    public static OnezNetHttpCore getCore() {
        return new OnezNetHttpCore();
    }


    @Override
    public <T> T create(Class<T> service, String baseUrl) {
        return RetrofitProvider.getInstance().create(service, baseUrl);
    }


    @Override
    public void post() {

    }

    @Override
    public void get() {

    }

    @Override
    public <T extends GeneratedMessageV3> RequestBody toRequestBody(T message) {
        // The body is exactly the message's protobuf wire bytes, with no encryption or extra
        // framing.
        return RequestBody.create(MEDIA_TYPE, message.toByteArray());
    }


}
