/*
 * Wraps a status code; only exactly 200 counts as success, so 201 does not.
 */
package com.zenvinia.pet.common.network.repository;

public class NormalResponseResult {
    private int code;

    public NormalResponseResult(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return code == 200;
    }
}
