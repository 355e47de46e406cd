/*
 * Host module entry point. onCreate registers a HostMainServiceImpl under IHostMainService in the
 * shared router service. onStop removes that registration again, so the service is only offered
 * between the two calls.
 */
package com.zenvinia.pet.applike;

import com.zenvinia.pet.router.service.HostMainServiceImpl;
import com.zenvinia.pet.service.OnezRouterService;
import com.zenvinia.pet.service.applike.IApplicationLike;
import com.zenvinia.pet.service.host.IHostMainService;

public class HostApplike implements IApplicationLike {

    private OnezRouterService routerService;

    public HostApplike() {
         routerService = OnezRouterService.getInstance();
    }

    @Override
    public void onCreate() {
        routerService.addService(IHostMainService.class,new HostMainServiceImpl());
    }

    @Override
    public void onStop() {
        routerService.removeService(IHostMainService.class);
    }
}
