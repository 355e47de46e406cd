/*
 * Routed service through which other modules ask the login module for its login page.
 */
package com.zenvinia.pet.service.login;

import android.content.Context;

import com.zenvinia.pet.service.IBaseService;

public interface ILoginMainService extends IBaseService {

    void toLoginPage(Context context);
}
