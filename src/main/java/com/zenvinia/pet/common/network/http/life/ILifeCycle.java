/*
 * Callback for objects that must release work when their owner's lifecycle ends.
 */
package com.zenvinia.pet.common.network.http.life;

/**
 * 生命期监听
 */

public interface ILifeCycle {

    void onLifeDestoryCycle();
}
