/*
 * Starts a module by reflection from its class name, so the caller needs no compile-time link to
 * the module.
 */
package com.zenvinia.pet.service.router;

import com.zenvinia.pet.service.applike.IApplicationLike;

public class Router {

    /**
     * Creates the named IApplicationLike and runs its onCreate.
     */
    public static void registerComponent(String className) {
        try {
            // The class needs an accessible no-argument constructor and must implement
            // IApplicationLike. Otherwise the exception is only printed and onCreate never runs.
            IApplicationLike applicationLike = (IApplicationLike) Class.forName(className).getDeclaredConstructor().newInstance();
            applicationLike.onCreate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
