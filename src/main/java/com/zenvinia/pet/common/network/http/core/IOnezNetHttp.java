/*
 * Contract for an HTTP client that turns protobuf messages into request bodies and creates API
 * services for a base URL.
 */
package com.zenvinia.pet.common.network.http.core;

import com.google.protobuf.GeneratedMessageV3;

import okhttp3.RequestBody;

/**
 * Http 客户端
 */

public interface IOnezNetHttp {

    void get();

    void post();

    <T extends GeneratedMessageV3> RequestBody toRequestBody(T t);

    <T> T create(Class<T> service, String baseUrl);

}
