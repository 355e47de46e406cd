/*
 * Host-app operations that other modules reach through OnezRouterService: mode check, navigation,
 * logout, the notification switch and two URL pages.
 */
package com.zenvinia.pet.service.host;

import android.content.Context;

import com.zenvinia.pet.service.IBaseService;

public interface IHostMainService extends IBaseService {

    boolean isProductionMode();

    void toHomePage(Context context);

    void toPublicAdopt(Context context);

    boolean getNotifySwitch();

    void logout();

    void gotoPrivaceUrl();

    void gotoUserUrl();
}
