/*
 * Base for every activity. It registers itself with ActivityTaskManager in onCreate and removes
 * itself in onDestroy. When needTransition is true, it plays a slide-in on create and a slide-out
 * on finish. It also offers toast and dialog helpers that wrap CommonDialog builders in SafeDialog
 * and show them at once. One progress dialog is kept and updated in place while it is showing.
 * Dialogs registered with addDialog are dismissed in onDestroy.
 */
package com.zenvinia.pet.common.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatActivity;

import com.zenvinia.pet.common.R;
import com.zenvinia.pet.common.app.ActivityTaskManager;
import com.zenvinia.pet.common.utils.ShowUtils;
import com.zenvinia.pet.common.widget.dialog.CommonDialog;
import com.zenvinia.pet.common.widget.dialog.SafeDialog;

import java.util.LinkedList;

/**
 * 所有Activity基类
 *
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The single progress dialog, or null when none has been shown since the last
     * dimissProgressDialog.
     */
    private SafeDialog mProgressDialog;

    private AlertDialog mAlertDialog;

    /**
     * 在Activity销毁时统一关闭的Dialog
     */
    private LinkedList<Dialog> mSafeDialogs = new LinkedList<Dialog>();

    /**
     * Consulted both in onCreate and in finish, so it should give the same answer both times for
     * the enter and exit animations to pair up.
     */
    protected abstract boolean needTransition();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (needTransition()) {
            // Requested before super.onCreate, together with a still exit animation for the
            // previous screen.
            overridePendingTransition(R.anim.enter_bottomtotop, R.anim.no_anim);
        }

        // Registration happens before super.onCreate. Removal happens in onDestroy after
        // super.onDestroy.
        ActivityTaskManager.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Null entries are skipped. The list is not cleared afterwards, and the progress dialog is
        // dismissed separately below.
        for (Dialog dialog : mSafeDialogs) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        dimissProgressDialog();
        ActivityTaskManager.getInstance().removeActivity(this);
    }

    @Override
    public void finish() {
        super.finish();

        // Called right after super.finish so the top-to-bottom exit animation applies to this
        // finish.
        if (needTransition()) {
            overridePendingTransition(R.anim.no_anim, R.anim.exit_toptobottom);
        }
    }

    /**
     * 显示Toast
     *
     * @param text 显示文本
     */
    public void toast(String text) {
        ShowUtils.toast(this, text);
    }

    /**
     * LinkedList allows the same dialog twice. removeDialog drops only the first matching entry.
     */
    public void addDialog(Dialog dialog) {
        mSafeDialogs.add(dialog);
    }

    public void removeDialog(Dialog dialog) {
        mSafeDialogs.remove(dialog);
    }

    /**
     * 显示进度对话框
     *
     * @param message 显示信息
     */
    public void showProgressDialog(String message, boolean cancelable, final Runnable cancelRunnable) {
        showProgressDialog(R.style.CommonDialog, message, cancelable, cancelRunnable);
    }

    public void showProgressDialog(@StyleRes int resId, String message, boolean cancelable, final Runnable cancelRunnable) {
        // While a progress dialog is showing, its message, cancelability and cancel listener are
        // changed in place instead of stacking a second dialog.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.setProgressMessage(message);
            Dialog dialog = mProgressDialog.getDialog();
            dialog.setCancelable(cancelable);
            if (cancelRunnable != null) {
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancelRunnable.run();
                    }
                });
            } else {
                // Clears any earlier listener so a previous caller's cancel callback no longer
                // fires.
                dialog.setOnCancelListener(null);
            }
        } else {
            // With no dialog, or one that is no longer showing, a new one is built with the given
            // style and replaces the reference.
            mProgressDialog = new SafeDialog(this, CommonDialog.progressDialog(this, resId, message, cancelable, cancelRunnable));
            mProgressDialog.show();
        }
    }

    /**
     * 显示进度对话框
     *
     * @param message 显示信息
     */
    public void showProgressDialog(String message) {
        // Dismissing first forces a fresh dialog, so this overload never inherits an earlier
        // cancel callback. The new dialog is always cancelable and has no callback.
        dimissProgressDialog();
        showProgressDialog(R.style.CommonDialog, message, true, null);
    }

    /**
     * 隐藏对话框
     */
    public void dimissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * 显示提示对话框
     *
     * @param message 显示信息
     */
    public void showAlertDialog(String message) {
        // Passes an empty title, so the confirm dialog shows only the message.
        showDialog("", message);
    }

    /**
     * 显示提示对话框
     *
     * @param title            对话框标题
     * @param message          对话框内容
     * @param confirmText      确认按钮显示内容
     * @param confirmRunnable  确认点击回调
     */
    public SafeDialog showAlertDialog(String title, String message, String confirmText, Runnable confirmRunnable) {
        // The SafeDialog is returned so the caller can dismiss it later.
        return SafeDialog.showAlertDialog(this, title, message, confirmText, confirmRunnable);
    }

    /**
     * The showDialog overloads differ only in which CommonDialog.confirmDialog variant they build.
     * Those that return the SafeDialog let callers keep a handle to it.
     */
    public void showDialog(final String title, final String message) {
        SafeDialog dialog = new SafeDialog(this,
                CommonDialog.confirmDialog(this, title, message, null));
        dialog.show();
    }

    public void showDialog(final String title, final String message, final Runnable confirmRunnable) {
        SafeDialog dialog = new SafeDialog(this,
                CommonDialog.confirmDialog(this, title, message, confirmRunnable));
        dialog.show();
    }

    public void showDialog(final String title, final String message,
                              final String confirmText, final Runnable confirmRunnable) {
        SafeDialog dialog = new SafeDialog(this,
                CommonDialog.confirmDialog(this, title, message, confirmText, confirmRunnable));
        dialog.show();
    }

    public SafeDialog showDialog(final String title, final String message,
                              final String confirmText, final Runnable confirmRunnable, boolean cancelable) {
        SafeDialog dialog = new SafeDialog(this,
                CommonDialog.confirmDialog(this, title, message, confirmText, confirmRunnable, cancelable));
        dialog.show();
        return dialog;
    }

    public void showDialog(final String title, final String message,
                                   final String confirmText, final Runnable confirmRunnable,
                                   final Runnable cancelRunnable, boolean cancelable) {
        SafeDialog dialog = new SafeDialog(this,
                CommonDialog.confirmDialog(this, title, message, confirmText, confirmRunnable,
                        cancelRunnable, cancelable));
        dialog.show();
    }

    /**
     * The showPosiNaviDialog overloads build a two-button dialog through CommonDialog.dialog,
     * where runnable is the positive action.
     */
    public SafeDialog showPosiNaviDialog(String title, String message, Runnable runnable) {
        SafeDialog dialog = new SafeDialog(this,
                CommonDialog.dialog(this, title, message, runnable));
        dialog.show();
        return dialog;
    }

    public SafeDialog showPosiNaviDialog(String title, String message, String cancel, String posi, Runnable runnable) {
        SafeDialog dialog = new SafeDialog(this,
                CommonDialog.dialog(this, title, message, cancel, null, posi, runnable));
        dialog.show();
        return dialog;
    }

    public void showPosiNaviDialog(@StringRes int titlerRes, @StringRes int messageRes, Runnable runnable) {
        // String resources are resolved with getString and the returned dialog is dropped, so
        // callers of the resource overloads get no handle.
        showPosiNaviDialog(getString(titlerRes), getString(messageRes), runnable);
    }

    public void showPosiNaviDialog(@StringRes int titlerRes, @StringRes int messageRes,
                                      @StringRes int cancelRes, @StringRes int posiRes, Runnable runnable) {
        showPosiNaviDialog(getString(titlerRes), getString(messageRes), getString(cancelRes), getString(posiRes),runnable);
    }

    public SafeDialog showPosiNaviDialog(String title, String message, String cancel, String posi, Runnable runnable, boolean cancelable) {
        SafeDialog dialog = new SafeDialog(this,
                CommonDialog.dialog(this, title, message, cancel, null, posi, runnable, cancelable));
        dialog.show();
        return dialog;
    }

    public SafeDialog showPosiNaviDialog(String title, String message, String cancel, String posi, Runnable runnable,
                                            Runnable cancelRunnable, boolean cancelable) {
        SafeDialog dialog = new SafeDialog(this,
                CommonDialog.dialog(this, title, message, cancel, cancelRunnable, posi, runnable, cancelable));
        dialog.show();
        return dialog;
    }

}
