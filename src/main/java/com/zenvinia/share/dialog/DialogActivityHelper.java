/*
 * Launches AbstractDialogActivity subclasses, each launcher tagging the intent with one show type
 * string that sets the content height and backdrop darkness. No KEY_DATA bundle is added, so
 * onIntentData receives null.
 */
package com.zenvinia.share.dialog;

import android.content.Context;
import android.content.Intent;

/**
 * AbstractDialogActivity子类的辅助方法
 */
public class DialogActivityHelper {

    /**
     * 显示普通弹窗实例
     */
    public static <T extends AbstractDialogActivity> void showNormalDialog(Context activity, Class<T> activityClass) {
        Intent it = new Intent(activity, activityClass);
        // "normal" sizes the content to 60% of the display height under a 20% backdrop.
        it.putExtra(AbstractDialogActivity.KEY_SHOW_TYPE, "normal");
        activity.startActivity(it);
    }

    /**
     * 显示高弹窗实例
     */
    public static <T extends AbstractDialogActivity> void showBigDialog(Context activity, Class<T> activityClass) {
        Intent it = new Intent(activity, activityClass);
        // "big" sizes the content to 90% of the display height under an 80% backdrop.
        it.putExtra(AbstractDialogActivity.KEY_SHOW_TYPE, "big");
        activity.startActivity(it);
    }

    public static <T extends AbstractDialogActivity> void showDialog(Context activity, Class<T> activityClass) {
        Intent it = new Intent(activity, activityClass);
        // "nothing" lets the content wrap its own height at the bottom of the screen.
        it.putExtra(AbstractDialogActivity.KEY_SHOW_TYPE, "nothing");
        activity.startActivity(it);
    }


}
