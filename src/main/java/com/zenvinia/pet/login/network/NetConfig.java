/*
 * Holds a default host name constant and an init method whose body is empty.
 */
package com.zenvinia.pet.login.network;

public class NetConfig {
    private static final String HOST_DEF = "pet-host.example";

    public void init() {

    }
}
