/*
 * Holds a private default host constant and an init method with an empty body.
 */
package com.zenvinia.pet.network;

/**
 * 配置
 */
public class NetConfig {
    /**
     * host
     */
    private static final String HOST_DEF = "host.example";

    public void init() {
    }
}
