package com.zenvinia.pet.common.manager;

/**
 * Holds whether the current user has passed real-name verification.
 */
public class AuthManager {

    private static final AuthManager INSTANCE = new AuthManager();

    private volatile boolean checkAuth;

    public static AuthManager getInstance() {
        return INSTANCE;
    }

    public boolean isCheckAuth() {
        return checkAuth;
    }

    public void setCheckAuth(boolean checkAuth) {
        this.checkAuth = checkAuth;
    }
}
