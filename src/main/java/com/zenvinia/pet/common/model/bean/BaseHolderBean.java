/*
 * Marks an object as a placeholder entry through a flag that getHolderBean sets before returning
 * the same instance.
 */
package com.zenvinia.pet.common.model.bean;

public class BaseHolderBean {

    public boolean isHolder = false;

    public boolean isHolder() {
        return isHolder;
    }

    public BaseHolderBean getHolderBean(){
        isHolder = true;
        return this;
    }
}
