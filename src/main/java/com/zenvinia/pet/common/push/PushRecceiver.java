/*
 * BroadcastReceiver that branches on the JPush intent action: it reads the registration ID, parses
 * custom messages into PushMessage with Gson, and on a tapped notification hands the action field
 * of the extra JSON to ActionParser.
 */
package com.zenvinia.pet.common.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.zenvinia.pet.common.action.ActionParser;
import com.zenvinia.pet.common.log.Logo;

import org.json.JSONObject;

public class PushRecceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                bundle.getString("cn.jpush.android.REGISTRATION_ID");
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                String message = bundle.getString("cn.jpush.android.MESSAGE");
                PushMessage pushMessage = new Gson().fromJson(message, PushMessage.class);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                String extra = bundle.getString("cn.jpush.android.EXTRA");
                JSONObject json = new JSONObject(extra);
                // optString yields an empty string when action is absent, and any failure, such as
                // null or malformed extras, is caught and logged below.
                ActionParser.parse(json.optString("action"));
            }
        } catch (Exception e) {
            Logo.e(e);
        }
    }
}
