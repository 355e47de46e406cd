/*
 * Turns a Prompt into UI feedback by its type: 0 does nothing, 1 shows the message as a toast on
 * the application context, and 2 shows it in an alert dialog on the current top activity.
 */
package com.zenvinia.pet.common.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.zenvinia.apptool.app.ApplicationContext;
import com.zenvinia.pet.common.app.ActivityTaskManager;
import com.zenvinia.pet.common.log.Logo;
import com.zenvinia.pet.common.model.bean.Prompt;
import com.zenvinia.pet.common.ui.BaseActivity;

/**
 * 解析提示信息
 */
public class PromptUtils {

    public static void parse(Prompt prompt){

        // A null prompt, an empty message or an unlisted type shows nothing.
        if(prompt == null)return;

        switch (prompt.type){
            case TYPE_NORMAL:
                break;
            case TYPE_TOAST:
                if(!TextUtils.isEmpty(prompt.msg)) {
                    ShowUtils.toast(ApplicationContext.getContext(), prompt.msg);
                }
                break;
            case TYPE_ALTER_DIALOG:
                if(!TextUtils.isEmpty(prompt.msg)) {
                    try {
                        // The top activity must be a BaseActivity; if it is null or of another
                        // class, the cast or the call throws, the error is logged and no dialog
                        // appears.
                        Activity activity =  ActivityTaskManager.getInstance().getTopActivity();
                        ((BaseActivity)activity).showAlertDialog(prompt.msg);
                    }catch (Exception e){
                        Logo.e(e);
                    }
                }
                break;
        }
    }

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_TOAST = 1;
    private static final int TYPE_ALTER_DIALOG = 2;

}
