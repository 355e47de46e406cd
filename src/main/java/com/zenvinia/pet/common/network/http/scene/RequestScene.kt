/*
 * Base for request builders: each subclass fills its protobuf message in build, usually attaching
 * the shared head. The head is rebuilt on every read, taking a fresh sign from OnezNetCore each
 * time.
 */
package com.zenvinia.pet.common.network.http.scene

import com.google.protobuf.GeneratedMessageV3
import com.zenvinia.adoptpet.AdoptPetBusiness
import com.zenvinia.pet.common.network.OnezNetCore

/**
 * 应用key
 */
private const val APP_KEY = 0

/**
 * 请求产景
 */
abstract class RequestScene<T: GeneratedMessageV3?> {
    /**
     * Renames the JVM getter so it does not clash with the explicit getHead below.
     */
    @get:JvmName("head")
    val head: AdoptPetBusiness.head
        get() = AdoptPetBusiness.head.newBuilder()
                .setAppkey(APP_KEY)
                .setSignkey(OnezNetCore.getInstance().getSign())
                .setDeviceType(1)
                .build()

    fun getHead(): AdoptPetBusiness.head = head

    /**
     * @return 通过pb生成对应的bean，方便发起请求
     */
    abstract fun build(): T
}
