/*
 * A lifecycle owner whose methods take no action, keeping no list of participants and notifying
 * none on destroy.
 */
package com.zenvinia.pet.common.network.http.life;

public class LifeCycleDelgate implements ILifeCycleDelgate {

    @Override
    public void addILifeCycle(ILifeCycle iLifeCycle) {

    }

    @Override
    public void removeLifeCycle(ILifeCycle iLifeCycle) {

    }

    @Override
    public void onLifeDestoryCycle() {

    }
}
