/*
 * Builds the app's standard dialogs: confirm, alert, two-button, system-overlay and progress
 * dialogs, each a Dialog on a shared layout. They use the CommonDialog theme unless a progress
 * theme is given. Each confirm or two-button builder fills the title, message and button labels
 * from its arguments, hides the message view when the message is empty, and wires button clicks to
 * optional callbacks. It then calls fixWidth, which centers the window at 85% of screen width and
 * scales button heights from that width. Most builders return the dialog unshown, while sysDialog
 * shows it itself, and many overloads only forward defaults to a fuller one.
 */
package com.zenvinia.pet.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenvinia.apptool.utils.ViewUtils;
import com.zenvinia.pet.common.R;
import com.zenvinia.pet.common.log.Logo;
import com.zenvinia.pet.common.ui.BaseActivity;

/**
 * 对话框工厂类，提供对话框
 *
 */

public final class CommonDialog {

    /**
     * 存在两个按钮的Dialog
     */
    public interface OnCommonDialogClickListener {
        /**
         * 点击
         *
         * @param dialog 通知
         * @param which  哪个按钮
         */
        void onClick(Dialog dialog, String which);
    }

    /**
     * 多选，相关的 Dialog
     */
    public interface OnMultiselectClickListener {

        /**
         * 点击
         *
         * @param dialog 通知
         * @param which  哪个按钮，或者选择的位置
         */
        void onClick(Dialog dialog, int[] which);

    }

    /**
     * 确认对话框
     *
     * @param activity 发起Activity
     * @param title    标题
     * @param content  内容
     * @param ok       确定执行
     * @return dialog
     */

    public static final Dialog confirmDialog(final BaseActivity activity,
                                             String title, String content, final int gravity, final Runnable ok) {

        // Each builder starts this way: the dialog gets the CommonDialog theme, and setContentView
        // must come before any findViewById call because the views exist only after the layout is
        // inflated.
        final Dialog dialog = new Dialog(activity, R.style.CommonDialog);
        dialog.setContentView(R.layout.confirm_dialog);
        // An empty or null title leaves the title view with whatever text the layout gives it;
        // only the seven-argument confirmDialog and the nine-argument dialog hide the view
        // instead.
        if (!TextUtils.isEmpty(title)) {
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        }
        // TextUtils.isEmpty treats null and an empty string alike, so either one hides the message
        // view rather than leaving a blank line; the gravity argument only takes effect when there
        // is text to align.
        if (TextUtils.isEmpty(content)) {
            dialog.findViewById(R.id.dialog_message).setVisibility(View.GONE);
        } else {
            ((TextView) dialog.findViewById(R.id.dialog_message))
                    .setText(content);
            ((TextView) dialog.findViewById(R.id.dialog_message))
                    .setGravity(gravity);
        }

        dialog.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal goes through SafeDialog, which is also handed the activity, and it
                // happens before ok runs, so the callback runs with this dialog already closed and
                // may open another one.
                new SafeDialog(activity, dialog).dismiss();

                if (ok != null) {
                    ok.run();
                }
            }
        });

        // Sizing must follow setContentView because fixButtonHeight looks up the buttons in the
        // inflated layout.
        fixWidth(dialog);
        return dialog;
    }

    /**
     * Same as the gravity overload, except the message keeps the gravity the layout gives it.
     */
    public static final Dialog confirmDialog(final BaseActivity activity,
                                             String title, String content, final Runnable ok) {

        final Dialog dialog = new Dialog(activity, R.style.CommonDialog);
        dialog.setContentView(R.layout.confirm_dialog);
        if (!TextUtils.isEmpty(title)) {
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        }
        if (TextUtils.isEmpty(content)) {
            dialog.findViewById(R.id.dialog_message).setVisibility(View.GONE);
        } else {
            ((TextView) dialog.findViewById(R.id.dialog_message))
                    .setText(content);
        }

        dialog.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SafeDialog(activity, dialog).dismiss();

                if (ok != null) {
                    ok.run();
                }
            }
        });

        fixWidth(dialog);
        return dialog;
    }

    /**
     * 提示对话框
     *
     * @param activity 发起Activity
     * @param title    标题
     * @param content  内容
     * @param text     文字
     * @param ok       确定执行
     * @return dialog
     */

    public static final Dialog alertDialog(Context activity, String title,
                                           String content, String text, final Runnable ok) {

        final Dialog dialog = new Dialog(activity, R.style.CommonDialog);
        dialog.setContentView(R.layout.confirm_dialog);
        if (!TextUtils.isEmpty(title)) {
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        }
        if (TextUtils.isEmpty(content)) {
            dialog.findViewById(R.id.dialog_message).setVisibility(View.GONE);
        } else {
            ((TextView) dialog.findViewById(R.id.dialog_message))
                    .setText(content);
        }

        // A custom button label also makes the dialog non-cancelable, so back press can't close it
        // and the user has to press the button; with no label, the button keeps the layout's text
        // and Dialog's default cancelable setting stays.
        if (!TextUtils.isEmpty(text)) {
            ((TextView) dialog.findViewById(R.id.dialog_ok))
                    .setText(text);
            dialog.setCancelable(false);
        }

        dialog.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike the BaseActivity builders, ok runs before the plain dismiss(); if ok
                // throws, the dialog stays on screen.
                if (ok != null) {
                    ok.run();
                }

                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        fixWidth(dialog);
        return dialog;
    }

    /**
     * Informational shortcut: with no label the dialog stays cancelable, and with no callback the
     * button only closes it.
     */
    public static final Dialog alertDialog(Context activity, String title,
                                           String content) {
        return alertDialog(activity, title, content, null, null);
    }

    /**
     * 双按钮对话框
     *
     * @param activity 发起Activity
     * @param title    标题
     * @param content  内容
     * @param ok       确定执行
     * @return dialog
     */

    public static final Dialog dialog(final BaseActivity activity, String title,
                                      String content, final Runnable ok) {

        final Dialog dialog = new Dialog(activity, R.style.CommonDialog);
        dialog.setContentView(R.layout.common_dialog);
        if (!TextUtils.isEmpty(title)) {
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        }
        if (TextUtils.isEmpty(content)) {
            dialog.findViewById(R.id.dialog_message).setVisibility(View.GONE);
        } else {
            ((TextView) dialog.findViewById(R.id.dialog_message))
                    .setText(content);
        }

        dialog.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As in confirmDialog, the BaseActivity form dismisses through SafeDialog first
                // and only then runs ok.
                new SafeDialog(activity, dialog).dismiss();

                if (ok != null) {
                    ok.run();
                }
            }
        });

        dialog.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog, because this overload takes no callback for it.
                new SafeDialog(activity, dialog).dismiss();
            }

        });
        fixWidth(dialog);
        return dialog;
    }

    /**
     * 双按钮对话框
     *
     * @param activity 发起Activity
     * @param title    标题
     * @param content  内容
     * @param text     确定按钮文字
     * @param ok       确定执行
     * @return dialog
     */

    public static final Dialog dialog(Context activity, String title,
                                      String content, String text, final Runnable ok) {

        final Dialog dialog = new Dialog(activity, R.style.CommonDialog);
        dialog.setContentView(R.layout.common_dialog);
        if (!TextUtils.isEmpty(title)) {
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        }
        if (TextUtils.isEmpty(content)) {
            dialog.findViewById(R.id.dialog_message).setVisibility(View.GONE);
        } else {
            ((TextView) dialog.findViewById(R.id.dialog_message))
                    .setText(content);
        }

        // Only the OK label can be changed here; the cancel button keeps its layout text.
        if (!TextUtils.isEmpty(text)) {
            ((TextView) dialog.findViewById(R.id.dialog_ok))
                    .setText(text);
        }

        dialog.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ok runs before dismissal, the reverse of the BaseActivity overload.
                if (ok != null) {
                    ok.run();
                }

                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        dialog.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

        });
        fixWidth(dialog);
        return dialog;
    }

    /**
     * 系统的Dialog
     *
     * @param activity 发起Activity
     * @param title    标题
     * @param content  内容
     * @param ok       确定执行
     * @param cancel   取消执行
     */
    public static void sysDialog(final Context activity, String title, String content,
                                 final Runnable ok, final Runnable cancel) {
        final Dialog dialog = new Dialog(activity, R.style.CommonDialog);
        dialog.setContentView(R.layout.common_dialog);
        // The dialog can't be closed by back press, so one of the two buttons must be pressed;
        // each button dismisses first and then runs its own callback.
        dialog.setCancelable(false);
        if (!TextUtils.isEmpty(title)) {
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        }
        if (TextUtils.isEmpty(content)) {
            dialog.findViewById(R.id.dialog_message).setVisibility(View.GONE);
        } else {
            ((TextView) dialog.findViewById(R.id.dialog_message))
                    .setText(content);
        }

        dialog.findViewById(R.id.dialog_ok)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                        if (ok != null) {
                            ok.run();
                        }
                    }
                });

        dialog.findViewById(R.id.dialog_cancel)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();

                        if (cancel != null) {
                            cancel.run();
                        }
                    }
                });
        // The window type goes on before show(), because the window is added with its type
        // when it is shown. Without the overlay permission the dialog stays in the given activity.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity)) {
            // TYPE_APPLICATION_OVERLAY is the overlay type from Android O on; older versions use
            // TYPE_SYSTEM_ALERT instead.
            dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        // Sizing happens before show(), so the window attributes are already set when the window
        // is first added.
        fixWidth(dialog);
        // Because the dialog is shown here and not returned, the caller has no handle to it, and
        // only its two buttons close it.
        dialog.show();
    }

    /**
     * 确定对话框
     *
     * @param activity, 发起对话框的当前界面
     * @param title,    标题，空不显示
     * @param message,  消息，空不显示
     * @param ok,       确定点击回调，空的话点击直接返回
     * @return 返回一个dialog，可以包装然后显示在其他界面
     */
    public static final Dialog confirmDialog(final Context activity, String title,
                                             String message, String sureText, final Runnable ok) {
        // Defaults to a cancelable dialog.
        return confirmDialog(activity, title, message, sureText, ok, true);
    }

    public static final Dialog confirmDialog(final Context activity, String title,
                                             String message, String sureText, final Runnable ok, boolean cancelable) {
        // Forwards with no dismiss callback.
        return confirmDialog(activity, title, message, sureText, ok, null, cancelable);
    }

    public static final Dialog confirmDialog(final Context activity, String title,
                                             String message, String sureText, final Runnable ok, final Runnable onDismissRunnable, boolean cancelable) {

        final Dialog dialog = new Dialog(activity, R.style.CommonDialog);
        dialog.setContentView(R.layout.confirm_dialog);
        if (!TextUtils.isEmpty(title)) {
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        } else {
            // This overload hides an empty title instead of keeping the layout's default text.
            dialog.findViewById(R.id.dialog_title).setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(message)) {
            dialog.findViewById(R.id.dialog_message).setVisibility(View.GONE);
        } else {
            ((TextView) dialog.findViewById(R.id.dialog_message))
                    .setText(message);
        }

        if (!TextUtils.isEmpty(sureText)) {
            ((TextView) dialog.findViewById(R.id.dialog_ok))
                    .setText(sureText);
        }

        dialog.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On an OK click, ok runs first and then dismiss(), which fires the dismiss
                // listener below, so the order is ok and then onDismissRunnable.
                if (ok != null) {
                    ok.run();
                }

                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setCancelable(cancelable);
        // The dismiss listener fires however the dialog closes, whether by the button, by back
        // press while cancelable, or by a caller's dismiss().
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (onDismissRunnable != null) {
                    onDismissRunnable.run();
                }
            }
        });
        fixWidth(dialog);
        return dialog;
    }

    /**
     * 双按钮对话框
     *
     * @param activity 发起Activity
     * @param title    标题
     * @param content  内容
     * @param ok       确定执行
     * @return dialog
     */

    public static final Dialog dialog(Context activity, String title,
                                      String content, final Runnable ok) {
        // Forwards to the five-argument overload with no label, so the OK button keeps its layout
        // text.
        return dialog(activity, title, content, null, ok);
    }

    // 可以设置按钮文字
    public static final Dialog dialog(Context activity, String title, String content,
                                      String leftBtnText, Runnable leftRunnable,
                                      String rightBtnText, Runnable rightRunnable) {

        // Keeps the dialog cancelable by default.
        return dialog(activity, title, content, leftBtnText, leftRunnable,
                rightBtnText, rightRunnable, true);
    }

    // 可以设置是否可取消
    public static final Dialog dialog(Context activity, String title, String content,
                                      String leftBtnText, Runnable leftRunnable,
                                      String rightBtnText, Runnable rightRunnable, boolean cancelable) {

        // Forwards with no dismiss callback.
        return dialog(activity, title, content, leftBtnText, leftRunnable,
                rightBtnText, rightRunnable, null, cancelable);
    }

    // 可以设置是否可取消及关闭回调
    public static final Dialog dialog(Context activity, String title, String content,
                                      String leftBtnText, Runnable leftRunnable,
                                      String rightBtnText, Runnable rightRunnable,
                                      Runnable onDismissRunnable, boolean cancelable) {

        final Dialog dialog = new Dialog(activity, R.style.CommonDialog);
        dialog.setContentView(R.layout.common_dialog);
        if (!TextUtils.isEmpty(title)) {
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        } else {
            dialog.findViewById(R.id.dialog_title).setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(content)) {
            dialog.findViewById(R.id.dialog_message).setVisibility(View.GONE);
        } else {
            ((TextView) dialog.findViewById(R.id.dialog_message))
                    .setText(content);
        }

        // The right button is the layout's dialog_ok and the left is dialog_cancel, so
        // rightBtnText and rightRunnable belong to OK, while leftBtnText and leftRunnable belong
        // to cancel.
        if (!TextUtils.isEmpty(rightBtnText)) {
            ((TextView) dialog.findViewById(R.id.dialog_ok))
                    .setText(rightBtnText);
        }

        dialog.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each button runs its own callback and then dismisses, and that dismissal also
                // triggers onDismissRunnable below.
                if (rightRunnable != null) {
                    rightRunnable.run();
                }

                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        if (!TextUtils.isEmpty(leftBtnText)) {
            ((TextView) dialog.findViewById(R.id.dialog_cancel))
                    .setText(leftBtnText);
        }

        dialog.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (leftRunnable != null) {
                    leftRunnable.run();
                }

                if (dialog != null) {
                    dialog.dismiss();
                }
            }

        });
        // When cancelable is false, back press no longer closes the dialog, so only the two
        // buttons or a caller's dismiss() end it.
        dialog.setCancelable(cancelable);
        // onDismissRunnable runs after either button's callback and after any other dismissal.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (onDismissRunnable != null) {
                    onDismissRunnable.run();
                }
            }
        });
        fixWidth(dialog);
        return dialog;
    }

    /**
     * Like the nine-argument overload, but its extra callback runs only on cancel, such as a back
     * press; the button clicks call dismiss(), so they never trigger it.
     */
    public static final Dialog dialog(Context activity, String title,
                                      String content, String leftBtnText, Runnable leftRunnable,
                                      String rightBtnText, Runnable rightRunnable,
                                      Runnable onCancelRunnable) {

        final Dialog dialog = new Dialog(activity, R.style.CommonDialog);
        dialog.setContentView(R.layout.common_dialog);
        // An empty title keeps the layout's default text in this overload.
        if (!TextUtils.isEmpty(title)) {
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        }

        if (TextUtils.isEmpty(content)) {
            dialog.findViewById(R.id.dialog_message).setVisibility(View.GONE);
        } else {
            ((TextView) dialog.findViewById(R.id.dialog_message))
                    .setText(content);
        }

        if (!TextUtils.isEmpty(rightBtnText)) {
            ((TextView) dialog.findViewById(R.id.dialog_ok))
                    .setText(rightBtnText);
        }

        dialog.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (rightRunnable != null) {
                    rightRunnable.run();
                }

                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        if (!TextUtils.isEmpty(leftBtnText)) {
            ((TextView) dialog.findViewById(R.id.dialog_cancel))
                    .setText(leftBtnText);
        }

        dialog.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (leftRunnable != null) {
                    leftRunnable.run();
                }

                if (dialog != null) {
                    dialog.dismiss();
                }
            }

        });
        // The dialog is always made cancelable so that a back press can reach the cancel listener
        // below.
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (onCancelRunnable != null) {
                    onCancelRunnable.run();
                }

                // After the callback, the listener dismisses through the interface it was given,
                // which is this dialog.
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
            }
        });
        fixWidth(dialog);
        return dialog;
    }

    /**
     * Listener form: neither button dismisses, so each listener receives the dialog and must close
     * it itself. Both buttons pass an empty string as which, so only the listener that gets called
     * tells the buttons apart.
     */
    public static final Dialog dialog(Context activity, String title,
                                      String content, String leftBtnText,
                                      OnCommonDialogClickListener leftOnCLickListener,
                                      String rightBtnText,
                                      OnCommonDialogClickListener rightOnCLickListener,
                                      boolean cancelable) {

        final Dialog dialog = new Dialog(activity, R.style.CommonDialog);
        dialog.setContentView(R.layout.common_dialog);
        if (!TextUtils.isEmpty(title)) {
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        }

        if (TextUtils.isEmpty(content)) {
            dialog.findViewById(R.id.dialog_message).setVisibility(View.GONE);
        } else {
            ((TextView) dialog.findViewById(R.id.dialog_message))
                    .setText(content);
        }

        if (!TextUtils.isEmpty(rightBtnText)) {
            ((TextView) dialog.findViewById(R.id.dialog_ok))
                    .setText(rightBtnText);
        }

        dialog.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // If this listener is null, a click on OK does nothing and the dialog stays open.
                if (rightOnCLickListener != null) {
                    rightOnCLickListener.onClick(dialog, "");
                }
            }
        });

        if (!TextUtils.isEmpty(leftBtnText)) {
            ((TextView) dialog.findViewById(R.id.dialog_cancel))
                    .setText(leftBtnText);
        }

        dialog.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftOnCLickListener != null) {
                    leftOnCLickListener.onClick(dialog, "");
                }
            }

        });

        // With cancelable false and listeners that don't dismiss, the dialog closes only through a
        // listener's or the caller's dismiss().
        dialog.setCancelable(cancelable);

        fixWidth(dialog);
        return dialog;
    }

    /**
     * 双按钮对话框
     *
     * @param activity 发起Activity
     * @param title    标题
     * @param content  内容
     * @param ok       确定执行回调，点击后dismiss
     * @return dialog
     */

    public static final Dialog dialog(Context activity, String title,
                                      String content, final View.OnClickListener ok) {

        final Dialog dialog = new Dialog(activity, R.style.CommonDialog);
        dialog.setContentView(R.layout.common_dialog);
        if (!TextUtils.isEmpty(title)) {
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        }
        if (TextUtils.isEmpty(content)) {
            dialog.findViewById(R.id.dialog_message).setVisibility(View.GONE);
        } else {
            ((TextView) dialog.findViewById(R.id.dialog_message))
                    .setText(content);
        }

        dialog.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ok != null) {
                    // ok receives the OK button's own view as v before the dialog is closed.
                    ok.onClick(v);
                }

                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        dialog.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

        });
        fixWidth(dialog);
        return dialog;
    }


    /**
     * 获取一个等待的对话框
     *
     * @param context    上下文
     * @param resText    对话框样式，不大于0时使用默认样式
     * @param text       文字信息
     * @param cancelable 是否可取消
     * @return dialog
     */
    public static final Dialog progressDialog(Context context, int resText, String text,
                                              boolean cancelable, Runnable cancelRun) {
        // Passing 0 as the width leaves the window width to the chosen theme.
        return progressDialog(context, 0, resText, text, cancelable, cancelRun);
    }

    /**
     * 获取一个等待的对话框
     *
     * @param context      上下文
     * @param witdhInPixel 对话框宽度，单位像素
     * @param resText      对话框样式，不大于0时使用默认样式
     * @param text         文字信息
     * @param cancelable   是否可取消
     * @return dialog
     */
    public static final Dialog progressDialog(Context context, int witdhInPixel, int resText, String text,
                                              boolean cancelable, final Runnable cancelRun) {
        // resText is used as a theme resource, not as text; 0 or a negative value falls back to
        // CommonDialog. This builder never calls fixWidth, so the window isn't forced to 85% width
        // or centered by it.
        Dialog dialog = new Dialog(context, resText > 0 ? resText : R.style.CommonDialog);

        dialog.setCancelable(cancelable);
        // Outside touches never cancel, so when cancelable is true only a back press, or a
        // caller's cancel(), cancels the dialog.
        dialog.setCanceledOnTouchOutside(false);

        // The width goes straight into the window attributes, so 600 makes the window 600 px wide;
        // 0 or less leaves the theme's width.
        if (witdhInPixel > 0) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams attr = window.getAttributes();
            attr.width = witdhInPixel;
            window.setAttributes(attr);
        }

        dialog.setContentView(R.layout.dialog_progress_loading_view);
        // Empty text keeps the layout's default loading label.
        if (!TextUtils.isEmpty(text)) {
            ((TextView) dialog.findViewById(R.id.progress_text)).setText(text);
        }
        // cancelRun fires only on cancel, not on a plain dismiss(); without it no cancel listener
        // is set.
        if (cancelRun != null) {
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    cancelRun.run();
                }
            });
        } else {
            dialog.setOnCancelListener(null);
        }

        return dialog;
    }

    /**
     * 自动调整Dialog的宽度为屏幕宽度的0.85并居中
     */
    private static void fixWidth(Dialog dialog) {
        // Centers the window, sets its width to 85% of the screen width from ViewUtils, then
        // scales the buttons from that width. For example, a 1080 px screen gives 918 px, with
        // buttons (int)(918 * 0.12) = 110 px high.
        Window window = dialog.getWindow();

        WindowManager.LayoutParams attr = window.getAttributes();


        window.setGravity(Gravity.CENTER);

        // The int cast truncates: 1000 * 0.85 gives exactly 850, but 1081 * 0.85 = 918.85 becomes
        // 918.
        attr.width = (int) (ViewUtils.getScreenWidth() * 0.85);

        // The attributes object is changed in place, but only setAttributes applies it to the
        // window.
        window.setAttributes(attr);

        // Passes the computed width, not a measured dialog width, so button height follows the
        // screen size.
        fixButtonHeight(attr.width, dialog);

    }

    /**
     * 根据宽度自适应按钮高度，比例0.12
     */
    private static void fixButtonHeight(int width, Dialog dialog) {
        try {
            // A zero or negative width, such as when the screen width comes back as 0, skips
            // sizing and leaves the layout's heights.
            if (width <= 0) return;
            View button = dialog.findViewById(R.id.dialog_ok);
            if (button != null) {
                // The height is written into the existing layout params; since this runs before
                // show(), the first layout picks it up. The null checks let layouts that lack
                // either button pass through.
                button.getLayoutParams().height = (int) (width * 0.12);
            }
            View cancel = dialog.findViewById(R.id.dialog_cancel);
            if (cancel != null) {
                cancel.getLayoutParams().height = (int) (width * 0.12);
            }
        } catch (Exception e) {
            // Any failure, such as a button without layout params, is only logged, so the dialog
            // is still built with its layout's heights.
            Logo.e(e);
        }
    }

    /**
     * 设置Dialog的宽度并居中
     */
    private static void fixWidth(Dialog dialog, int width) {
        // Unlike the one-argument fixWidth, this takes an exact pixel width and leaves button
        // heights as they are.
        Window window = dialog.getWindow();

        WindowManager.LayoutParams attr = window.getAttributes();

        window.setGravity(Gravity.CENTER);
        attr.width = width;
        window.setAttributes(attr);
    }

    private static int dp2px(Context context, float dpValue) {
        // Converts dp to pixels; adding 0.5 before the int cast rounds positive values to the
        // nearest pixel, so 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
