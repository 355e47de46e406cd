/*
 * Callback passed to IAdoptMainService.showAdoptAbandonDialog; onResult receives a reason and a
 * detail string.
 */
package com.zenvinia.pet.service.listenters;

public interface IAdoptAbandonListenter {

    void onResult(String reason, String detail);
}
