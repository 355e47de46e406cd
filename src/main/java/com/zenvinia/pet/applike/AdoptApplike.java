/*
 * Adoption module entry point. onCreate registers an AdoptMainServiceImpl under IAdoptMainService
 * in the shared router service. onStop is empty, so the registration is left in place.
 */
package com.zenvinia.pet.applike;

import com.zenvinia.pet.router.service.AdoptMainServiceImpl;
import com.zenvinia.pet.service.OnezRouterService;
import com.zenvinia.pet.service.adopt.IAdoptMainService;
import com.zenvinia.pet.service.applike.IApplicationLike;

public class AdoptApplike implements IApplicationLike {

    private OnezRouterService routerService;

    public AdoptApplike() {
         // The router service singleton is fetched once, at construction.
         routerService = OnezRouterService.getInstance();
    }

    @Override
    public void onCreate() {
        routerService.addService(IAdoptMainService.class,new AdoptMainServiceImpl());
    }

    @Override
    public void onStop() {

    }
}
