/*
 * Registers ChatActivity with PageRouter under the page key "chat" when init is called.
 */
package com.zenvinia.pet.socialBusiness.router;

import com.zenvinia.pet.common.router.page.PageRouter;
import com.zenvinia.pet.socialBusiness.page.chat.activity.ChatActivity;

public class SocialRouter {

    public static void init() {
        PageRouter.addPage("chat", ChatActivity.class);
    }


}
