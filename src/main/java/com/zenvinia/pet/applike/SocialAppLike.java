/*
 * Social module entry point. onCreate registers a SocialMainServiceImpl under ISocialMainService
 * in the shared router service, then calls SocialRouter.init(). onStop is empty, so neither is
 * undone when the module stops.
 */
package com.zenvinia.pet.applike;

import com.zenvinia.pet.service.OnezRouterService;
import com.zenvinia.pet.service.applike.IApplicationLike;
import com.zenvinia.pet.service.social.ISocialMainService;
import com.zenvinia.pet.socialBusiness.router.SocialRouter;
import com.zenvinia.pet.socialBusiness.router.service.SocialMainServiceImpl;

public class SocialAppLike implements IApplicationLike {

    private OnezRouterService routerService;

    public SocialAppLike() {
         routerService = OnezRouterService.getInstance();
    }

    @Override
    public void onCreate() {
        routerService.addService(ISocialMainService.class,new SocialMainServiceImpl());
        SocialRouter.init();
    }

    @Override
    public void onStop() {

    }
}
