/*
 * getCore returns a new instance on every call, not a shared one.
 */
package com.zenvinia.pet.common.network.tcp;

public class OnezNetTcpCore implements IOnezNetTcp {
    public static OnezNetTcpCore getCore() {
        return new OnezNetTcpCore();
    }
}
