/*
 * Reads the status bar height from the framework's status_bar_height dimen, and returns 0 when
 * that resource isn't found.
 */
package com.zenvinia.pet.common.utils;

import android.content.Context;

/**
 * apptool's ViewUtils plus the status bar height.
 */
public class ViewUtils extends com.zenvinia.apptool.utils.ViewUtils {

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
