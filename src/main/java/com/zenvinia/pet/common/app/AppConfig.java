/*
 * Holds the app id that AloneApplication passes into the network config.
 */
package com.zenvinia.pet.common.app;

public class AppConfig {
    public final static int APP_KEY = 0;
}
