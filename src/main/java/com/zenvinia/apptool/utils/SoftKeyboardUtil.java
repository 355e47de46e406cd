/*
 * Shows and hides the soft keyboard through the InputMethodManager obtained from the
 * application-wide context, so callers only pass an EditText, Activity or View. Hiding works from
 * a window token, while showing gives the target focus first.
 */
package com.zenvinia.apptool.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zenvinia.apptool.app.ApplicationContext;

public class SoftKeyboardUtil {
    /**
     * 隐藏输入法键盘
     */
    public static void dismissSoftKeyboard(EditText editText, boolean clearFocus) {
        if(null == editText){
            return;
        }
        InputMethodManager imm = (InputMethodManager) ApplicationContext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The token ties the request to the window holding the EditText; the flag 0 adds no hide
        // conditions.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        if(clearFocus){
            editText.clearFocus();
        }
    }

    /**
     * 隐藏输入法键盘
     */
    public static void dismissSoftKeyboard(Activity act, boolean clearFocus) {
        if(act != null) {
            // Only the view that currently has focus is used; with none, nothing is hidden.
            View view = act.getCurrentFocus();
            if(null != view){
                InputMethodManager imm = (InputMethodManager)ApplicationContext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if(null != imm) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    if(clearFocus){
                        view.clearFocus();
                    }
                }
            }
        }
    }

    /**
     * 显示输入法键盘
     */
    public static void toggleKeyboard(EditText mEditText){
        if(mEditText != null){
            InputMethodManager imm = (InputMethodManager)ApplicationContext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if(null != imm){
                // This toggles rather than shows, so a keyboard that is already visible gets
                // hidden; focus is requested afterwards either way.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
            mEditText.requestFocus();
        }
    }

    public static void showSoftKeyboard(View anchor) {
        if (anchor == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) ApplicationContext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // A view that is not focusable cannot take focus, and showSoftInput acts on the
            // focused view, so focusability is forced before focus is requested.
            anchor.setFocusable(true);
            anchor.setFocusableInTouchMode(true);
            anchor.requestFocus();
            imm.showSoftInput(anchor, InputMethodManager.SHOW_FORCED);
        }
    }
}
