/*
 * Application subclass that sets up process-wide services in onCreate in a fixed order. The
 * context holders come first, then the network core and session, then the JS bridge, router and
 * module registration. Last come IM initialisation, push and notification channels. The network
 * config's host comes from a system property or, failing that, from the production/test mode flag.
 */
package com.zenvinia.pet.app;

import android.app.Application;
import android.content.Context;

import com.zenvinia.apptool.app.ApplicationContext;
import com.zenvinia.apptool.session.OnezSession;
import com.zenvinia.pet.common.app.ApplicationHelper;
import com.zenvinia.pet.common.manager.notification.NotificationChannelConfig;
import com.zenvinia.pet.common.network.OnezNetCore;
import com.zenvinia.pet.common.network.config.Config;
import com.zenvinia.pet.common.network.delgates.AuthStatusListenter;
import com.zenvinia.pet.common.push.PushManager;
import com.zenvinia.pet.jsbridge.AppJSBridge;
import com.zenvinia.pet.router.AppRouter;
import com.zenvinia.pet.service.ModuleServiceUtil;
import com.zenvinia.pet.service.router.Router;

public class OnezPetApplication extends Application {
    private static final String REQUEST_HOST = "https://api.sample-pet.example"; // 正式环境
    private static final String REQUEST_HOST_TEST = "https://api-test.sample-pet.example"; // 测试环境

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first because later code reads the global context, for example AdoptShareprences
        // gets its preferences file through ApplicationContext.
        ApplicationContext.init(this);

        ApplicationHelper.init(this);

        // The "onez.http.host" system property wins when set. Otherwise production mode selects
        // REQUEST_HOST and any other mode selects REQUEST_HOST_TEST. Encryption is off and the app
        // id is 0.
        Config config = new Config.Builder()
                .setEnableEncryption(false)
                .setAppId(0)
                .setDfHttpHost(System.getProperty("onez.http.host", OnezCore.Companion.isProdctionMode() ? REQUEST_HOST : REQUEST_HOST_TEST))
                .build();
        OnezNetCore.init(this,config);
        // When the network core reports an expired user signature, the user is logged out using
        // the application context.
        OnezNetCore.getInstance().setAuthStatusListenter(new AuthStatusListenter() {
            @Override
            public void onUserSigExpired() {
                OnezCore.Companion.logout(getApplicationContext());
            }
        });
        OnezSession.Companion.getSession();

        AppJSBridge.init();
        AppRouter.init();
        registerModules();
        ModuleServiceUtil.SocialService.mainService.initIm(getApplicationContext());

        //初始化推送
        PushManager.Companion.get().init();
        NotificationChannelConfig.updateDefaultNotificationChannelConfig();
    }

    /**
     * Components are named by string, so renaming or moving an applike class is not caught by the
     * compiler, and the registration would then point at a class name that no longer exists.
     */
    private void registerModules(){
        Router.registerComponent("com.zenvinia.pet.applike.HostApplike");
        Router.registerComponent("com.zenvinia.pet.applike.LoginAppLike");
        Router.registerComponent("com.zenvinia.pet.applike.SocialAppLike");
        Router.registerComponent("com.zenvinia.pet.applike.AdoptApplike");
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
