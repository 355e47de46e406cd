/*
 * Base Application for running a module on its own. onCreate sets up the shared context, the debug
 * flag, the network core and the session, and then lets the subclass register mock services.
 */
package com.zenvinia.pet.common.app;

import android.app.Application;

import com.zenvinia.apptool.app.ApplicationContext;
import com.zenvinia.apptool.session.OnezSession;
import com.zenvinia.pet.common.network.OnezNetCore;
import com.zenvinia.pet.common.network.config.Config;
import com.zenvinia.pet.service.IBaseService;
import com.zenvinia.pet.service.OnezRouterService;

/**
 * 一个应用单独初始化的ApplicationContext,
 * Mock数据:注入Mock类对象,用OnezRouterService表示
 *
 */
public abstract class AloneApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationContext.init(this);
        ApplicationHelper.init(this);
        // The network core points at a fixed test host with encryption off.
        OnezNetCore.init(this,new Config.Builder()
                .setEnableEncryption(false)
                .setAppId(AppConfig.APP_KEY)
                .setDfHttpHost("http://app-test.example")
                .build());
        OnezSession.Companion.getSession();
        // registerMock runs last, after networking and the session are set up.
        registerMock();
    }

    public abstract void registerMock();

    public abstract void unRegisterMock();

    /**
     * Mocks are registered in OnezRouterService, keyed by the service interface class.
     */
    public <T extends IBaseService> void addMock(Class<T> clazz,T service) {
        OnezRouterService.getInstance().addService(clazz, service);
    }

    public <T extends IBaseService> void removeMock(Class<T> clazz) {
        OnezRouterService.getInstance().removeService(clazz);
    }
}
