/*
 * Contract for an owner that registers and unregisters ILifeCycle participants and has its own
 * destroy callback.
 */
package com.zenvinia.pet.common.network.http.life;

/**
 * 生命期监听
 */

public interface ILifeCycleDelgate {

    void addILifeCycle(ILifeCycle iLifeCycle);
    void removeLifeCycle(ILifeCycle iLifeCycle);
    void onLifeDestoryCycle();

}
