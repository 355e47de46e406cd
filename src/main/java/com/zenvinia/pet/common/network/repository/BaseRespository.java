/*
 * Base repository whose onDestory is an empty hook for subclasses to override.
 */
package com.zenvinia.pet.common.network.repository;

public class BaseRespository {
    public void onDestory() {
    }
}
