package com.zenvinia.pet.common.network.repository;

/**
 * 用来处理返回结果
 */
public interface IRespositoryResultCallback<T> {
    /**
     * 返回结果
     *
     * @param result 结果
     */
    void onCallback(T result);

    /**
     * 返回失败
     *
     * @param error 错误
     */
    void onError(Throwable error);
}
