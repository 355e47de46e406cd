/*
 * Maps the route name login to LoginActivity in PageRouter. Run init before using that route.
 */
package com.zenvinia.pet.router;

import com.zenvinia.pet.common.router.page.PageRouter;
import com.zenvinia.pet.login.activitys.LoginActivity;

public class LoginRouter {
    public static void init() {
        PageRouter.addPage("login", LoginActivity.class);
    }
}
