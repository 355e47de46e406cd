/*
 * Maps the route names authentication and phoneBind to AuthActivity and
 * LoginBindPhoneDialogActivity in PageRouter. Run init before navigating by either name.
 */
package com.zenvinia.pet.router;

import com.zenvinia.pet.common.router.page.PageRouter;
import com.zenvinia.pet.common.ui.LoginBindPhoneDialogActivity;
import com.zenvinia.pet.module.auth.AuthActivity;

public class AppRouter {

    public static void init() {
        PageRouter.addPage("authentication", AuthActivity.class);
        PageRouter.addPage("phoneBind", LoginBindPhoneDialogActivity.class);
    }
}
