/*
 * Base for list items that store a view type supplied by the subclass. setType runs from this
 * constructor, before the subclass's fields are initialised.
 */
package com.zenvinia.pet.common.model.bean;

public abstract class MultItem {

    protected abstract int setType();

    public int type;

    public MultItem() {
        type = setType();
    }

}
