/*
 * Pairs a dialog with the activity it belongs to and guards show and dismiss against the
 * activity's and the dialog's state. showAlertDialog builds a CommonDialog alert, wraps it and
 * shows it in one step.
 */
package com.zenvinia.pet.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.zenvinia.pet.common.R;

/**
 * Wraps a dialog with its activity: it is shown only while the activity is not finishing, and
 * dismissed only while showing.
 */
public class SafeDialog {

    private final Activity mActivity;
    private final Dialog mDialog;

    public SafeDialog(Activity activity, Dialog dialog) {
        this.mActivity = activity;
        this.mDialog = dialog;
    }

    public static SafeDialog showAlertDialog(Activity activity, String title, String message,
                                             String confirmText, Runnable confirmRunnable) {
        SafeDialog dialog = new SafeDialog(activity,
                CommonDialog.alertDialog(activity, title, message, confirmText, confirmRunnable));
        // Returned so the caller can dismiss it later; if the activity was finishing it stays
        // hidden.
        dialog.show();
        return dialog;
    }

    public void show() {
        // While the activity is finishing the call does nothing, so the dialog stays hidden.
        if (!mActivity.isFinishing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public Dialog getDialog() {
        return mDialog;
    }

    /**
     * For a CommonDialog.progressDialog: replaces its text.
     */
    public void setProgressMessage(String message) {
        TextView textView = mDialog.findViewById(R.id.progress_text);
        // Dialogs without a progress_text view are left unchanged.
        if (textView != null) {
            textView.setText(message);
        }
    }
}
