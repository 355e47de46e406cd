package com.zenvinia.pet.service;

import com.zenvinia.pet.service.adopt.IAdoptMainService;
import com.zenvinia.pet.service.host.IHostMainService;
import com.zenvinia.pet.service.login.ILoginMainService;
import com.zenvinia.pet.service.social.ISocialMainService;

/**
 * Each nested class reads its service from OnezRouterService when it is first used, which is after
 * OnezPetApplication has registered the modules.
 */
public class ModuleServiceUtil {

    public static class HostService {
        public static IHostMainService mainService = OnezRouterService.getInstance().getService(IHostMainService.class);
    }

    public static class LoginService {
        public static ILoginMainService mainService = OnezRouterService.getInstance().getService(ILoginMainService.class);
    }

    public static class SocialService {
        public static ISocialMainService mainService = OnezRouterService.getInstance().getService(ISocialMainService.class);
    }

    public static class AdoptService {
        public static IAdoptMainService mainService = OnezRouterService.getInstance().getService(IAdoptMainService.class);
    }
}
