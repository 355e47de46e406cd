/*
 * Process-wide registry that holds at most one implementation per service interface, reached
 * through the single instance created eagerly at class load. Every method synchronizes on that
 * instance, so modules can register and look up services from any thread.
 */
package com.zenvinia.pet.service;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one service per interface class, as registered by the modules' AppLikes.
 */
public class OnezRouterService {

    private static final OnezRouterService INSTANCE = new OnezRouterService();

    /**
     * Keyed by class name. A second addService for the same interface replaces the first, and
     * looking up a key that is absent returns null.
     */
    private final Map<String, Object> services = new HashMap<>();

    private OnezRouterService() {
    }

    public static OnezRouterService getInstance() {
        return INSTANCE;
    }

    public synchronized <T extends IBaseService> void addService(Class<T> clazz, T service) {
        services.put(clazz.getName(), service);
    }

    public synchronized <T extends IBaseService> void removeService(Class<T> clazz) {
        services.remove(clazz.getName());
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends IBaseService> T getService(Class<T> clazz) {
        return (T) services.get(clazz.getName());
    }
}
