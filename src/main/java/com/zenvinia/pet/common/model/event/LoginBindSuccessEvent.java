/*
 * Event that carries the userId, oauthKey and token once a mobile number has been bound
 * successfully. It exposes them through plain getters.
 */
package com.zenvinia.pet.common.model.event;

/**
 * 绑定手机号成功
 *
 */
public class LoginBindSuccessEvent {
    public String userId;
    public String oauthKey;
    public String token;

    public LoginBindSuccessEvent(String userId, String oauthKey, String token) {
        this.userId = userId;
        this.oauthKey = oauthKey;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getOauthKey() {
        return oauthKey;
    }

    public String getToken() {
        return token;
    }
}
