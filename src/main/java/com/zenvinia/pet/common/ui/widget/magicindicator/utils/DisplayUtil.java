/*
 * Turns dp into whole pixels by the screen density, rounded: 10 dp at density 1.5 gives 15.
 */
package com.zenvinia.pet.common.ui.widget.magicindicator.utils;

import android.content.Context;

public class DisplayUtil {

    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5);
    }
}
