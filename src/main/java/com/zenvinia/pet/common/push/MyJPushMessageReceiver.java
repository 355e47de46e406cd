/*
 * JPush receiver that leaves arrived notifications to the default handling and, when a
 * notification action button is clicked, hands that button's action string to ActionParser.
 */
package com.zenvinia.pet.common.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.zenvinia.pet.common.action.ActionParser;

public class MyJPushMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        super.onNotifyMessageArrived(context, message);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        super.onMultiActionClicked(context, intent);
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string, so only a
        // non-empty action is parsed.
        String action = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");
        if (!TextUtils.isEmpty(action)) {
            ActionParser.parse(action);
        }
    }
}
