/*
 * Starts LoginActivity with an explicit intent from the supplied context.
 */
package com.zenvinia.pet.router.service;

import android.content.Context;
import android.content.Intent;

import com.zenvinia.pet.login.activitys.LoginActivity;
import com.zenvinia.pet.service.login.ILoginMainService;

public class LoginMainServiceImpl implements ILoginMainService {

    @Override
    public void toLoginPage(Context context) {
        // No FLAG_ACTIVITY_NEW_TASK is set, so the context should be an Activity.
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }
}
