/*
 * Callback base type for reacting when a user's signature expires.
 */
package com.zenvinia.pet.common.network.delgates;

/**
 * 用户登录授权状态监听
 */

public abstract class AuthStatusListenter {
    public abstract void onUserSigExpired();
}
