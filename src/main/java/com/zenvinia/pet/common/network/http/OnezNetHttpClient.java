/*
 * Static shortcuts that get API service implementations from the OnezNetCore singleton, either for
 * a given base URL or for its default.
 */
package com.zenvinia.pet.common.network.http;

import com.zenvinia.pet.common.network.OnezNetCore;

/**
 * HTTP 请求管理类
 */

public class OnezNetHttpClient {

    public static <T> T getService(Class<T> service, String baseUrl) {
        return OnezNetCore.getInstance().create(service, baseUrl);
    }

    public static <T> T getService(Class<T> service) {
        return OnezNetCore.getInstance().createDef(service);
    }

}
