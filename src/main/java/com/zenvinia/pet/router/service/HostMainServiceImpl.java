/*
 * Implements the host service by forwarding each call to app-level helpers: OnezCore for
 * production mode and logout, NavHomeTool for the home page, WebConstants for the adoption and
 * policy web pages, and AppShareprences for the notification switch.
 */
package com.zenvinia.pet.router.service;

import android.content.Context;

import com.zenvinia.apptool.app.ApplicationContext;
import com.zenvinia.pet.app.OnezCore;
import com.zenvinia.pet.module.web.WebConstants;
import com.zenvinia.pet.service.host.IHostMainService;
import com.zenvinia.pet.tools.AppShareprences;
import com.zenvinia.pet.tools.NavHomeTool;

public class HostMainServiceImpl implements IHostMainService {
    @Override
    public boolean isProductionMode() {
        return OnezCore.Companion.isProdctionMode();
    }

    @Override
    public void toHomePage(Context context) {
        NavHomeTool.toHome(context);
    }

    @Override
    public void toPublicAdopt(Context context) {
        WebConstants.INSTANCE.openPublic(context);
    }

    @Override
    public boolean getNotifySwitch() {
        return AppShareprences.getNotifySwitch();
    }

    @Override
    public void logout() {
        // Uses the application context, so logout needs no context from the caller.
        OnezCore.Companion.logout(ApplicationContext.getContext());
    }

    @Override
    public void gotoPrivaceUrl() {
        WebConstants webConstants = WebConstants.INSTANCE;
        // Opens the privacy policy URL with the page title 隐私协议 (privacy agreement). gotoUserUrl
        // does the same for the user agreement.
        webConstants.openWeb(ApplicationContext.getContext(),
                webConstants.getWebPrivaceUrl(),
                "隐私协议");
    }

    @Override
    public void gotoUserUrl() {
        WebConstants webConstants = WebConstants.INSTANCE;
        webConstants.openWeb(ApplicationContext.getContext(),
                webConstants.getWebUserUrl(),
                "用户协议");
    }
}
