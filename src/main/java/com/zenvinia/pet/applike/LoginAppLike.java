/*
 * Login module entry point. onCreate registers a LoginMainServiceImpl under ILoginMainService,
 * then calls LoginRouter.init(). onStop is empty and leaves both in place.
 */
package com.zenvinia.pet.applike;

import com.zenvinia.pet.router.LoginRouter;
import com.zenvinia.pet.router.service.LoginMainServiceImpl;
import com.zenvinia.pet.service.OnezRouterService;
import com.zenvinia.pet.service.applike.IApplicationLike;
import com.zenvinia.pet.service.login.ILoginMainService;

public class LoginAppLike implements IApplicationLike {

    private OnezRouterService routerService;

    public LoginAppLike() {
         routerService = OnezRouterService.getInstance();
    }

    @Override
    public void onCreate() {
        routerService.addService(ILoginMainService.class,new LoginMainServiceImpl());
        LoginRouter.init();
    }

    @Override
    public void onStop() {

    }
}
