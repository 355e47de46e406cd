package com.zenvinia.pet.service.applike;

/**
 * A module's entry point, created by name in Router.registerComponent.
 */
public interface IApplicationLike {

    void onCreate();

    void onStop();
}
