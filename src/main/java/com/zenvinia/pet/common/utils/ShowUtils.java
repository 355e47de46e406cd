package com.zenvinia.pet.common.utils;

import android.content.Context;
import android.widget.Toast;

public class ShowUtils {

    /**
     * A short toast; call it on the main thread.
     */
    public static void toast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
