/*
 * Handles SDK user-status callbacks: being forced offline shows a toast and logs out through the
 * main module service, and an expired user signature makes IMManager connect again.
 */
package com.zenvinia.pet.socialBusiness.im.handler

import com.zenvinia.apptool.app.ApplicationContext
import com.zenvinia.pet.common.utils.ShowUtils
import com.zenvinia.pet.service.ModuleServiceUtil
import com.zenvinia.pet.socialBusiness.im.IMManager
import com.tencent.imsdk.TIMUserStatusListener

class TIMUserStatusHandler : TIMUserStatusListener {
    override fun onForceOffline() {
        ShowUtils.toast(ApplicationContext.getContext(), "您已被踢下线")

        ModuleServiceUtil.HostService.mainService.logout()


    }

    override fun onUserSigExpired() {
        IMManager.get().connect()

    }
}
