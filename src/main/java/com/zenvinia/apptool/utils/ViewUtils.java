/*
 * Converts dip to pixels and reads screen sizes in pixels, from system, application or
 * caller-given context metrics.
 */
package com.zenvinia.apptool.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.zenvinia.apptool.app.ApplicationContext;

/**
 * (常用的操作view的方法)
 */
public class ViewUtils {


    public static int dipToPx(float dipValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dip at density 2.75 is
        // 27.5, plus 0.5 gives 28.
        return (int) (dipValue * scale + 0.5f);
    }

    public static int getScreenWidth() {
        return ApplicationContext.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHieght() {
        return ApplicationContext.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getHeight(Context context){
        // Reads the metrics of the default display through the caller's context rather than the
        // application resources used above.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        return metrics.heightPixels;
    }
}
