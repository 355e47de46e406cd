/*
 * A selectable reason entry: the reason text plus a flag for whether it is chosen.
 */
package com.zenvinia.pet.adoptBusiness.model;

public class AdoptAbandonReason {
    public boolean isSelect = false;
    public String reason;

    public AdoptAbandonReason(boolean isSelect, String reason) {
        this.isSelect = isSelect;
        this.reason = reason;
    }
}
