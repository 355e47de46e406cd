/*
 * Activity that hosts LoginBindPhoneDialog to bind a phone number to a third-party login passed in
 * as a LoginPlatformInfo extra. A get-code click is validated, then the SMS code request runs. On
 * success a 60-second countdown drives the get-code button. A bind click sends phone, code and
 * platform info. On success it posts LoginBindSuccessEvent and finishes. Dismissing the dialog
 * also finishes the activity, back presses are ignored, and onDestroy dismisses the dialog and
 * stops the countdown.
 */
package com.zenvinia.pet.common.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.zenvinia.adoptpet.AdoptPetBusiness;
import com.zenvinia.apptool.app.ApplicationContext;
import com.zenvinia.apptool.utils.PhoneUtil;
import com.zenvinia.pet.common.R;
import com.zenvinia.pet.common.model.bean.LoginPlatformInfo;
import com.zenvinia.pet.common.model.event.LoginBindSuccessEvent;
import com.zenvinia.pet.common.network.ComNetworkService;
import com.zenvinia.pet.common.network.http.OnezNetHttpClient;
import com.zenvinia.pet.common.network.http.observer.HttpObserver;
import com.zenvinia.pet.common.network.scenes.GetMobileScene;
import com.zenvinia.pet.common.network.scenes.RequestBindingMobileScene;
import com.zenvinia.pet.common.utils.ShowUtils;
import com.zenvinia.pet.common.widget.dialog.LoginBindPhoneDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class LoginBindPhoneDialogActivity extends OnezSimpleLifeActivity {

    /**
     * Countdown length in seconds. With take(61), the interval values 0 to 60 map to 60 down to 0.
     */
    private final static int TAKE_GET_CODE_TIME = 60;

    private LoginBindPhoneDialog mLoginBindPhoneDialog;
    private Disposable mDisposableTimer;
    private LoginPlatformInfo mLoginPlatformInfo;

    public static void start(LoginPlatformInfo loginPlatformInfo, Context context) {
        Intent intent = new Intent(context, LoginBindPhoneDialogActivity.class);
        intent.putExtra("platformInfo", loginPlatformInfo);
        // NEW_TASK lets start be called with a non-activity Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No-animation transition requested before super.onCreate so the dialog appears without a
        // slide.
        overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
        super.onCreate(savedInstanceState);
        // Clears the translucent flags, lays content out behind the status and navigation bars,
        // and makes both bars transparent so only the dialog is visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }

        // Without the extra, the activity shows a toast and finishes. The return skips dialog
        // creation, leaving mLoginBindPhoneDialog null for onDestroy to check.
        if (getIntent() == null || !getIntent().hasExtra("platformInfo")) {
            ShowUtils.toast(ApplicationContext.getContext(), "绑定信息异常");
            finish();
            return;
        }

        mLoginPlatformInfo = getIntent().getParcelableExtra("platformInfo");
        mLoginBindPhoneDialog = new LoginBindPhoneDialog(this);
        // Any dismissal of the dialog ends the activity. isFinishing avoids a second finish when
        // the activity itself is already finishing.
        mLoginBindPhoneDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!isFinishing())
                    finish();
            }
        });

        mLoginBindPhoneDialog.show();
        // The listener is set right after show in the same onCreate call on the main thread,
        // before any click can be handled.
        mLoginBindPhoneDialog.setOnLoginBindDialogListenter(new LoginBindPhoneDialog.onLoginBindDialogListenter() {
            @Override
            public void onAreaCodeClick() {
            }

            @Override
            public void onGetCodeClick(String phone, String areaCode) {
                // An empty phone and a malformed number get separate toasts, and no request is
                // sent for either.
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(LoginBindPhoneDialogActivity.this, getResources().getString(R.string.login_phone_empty_toast), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The number is validated as areaCode-phone, for example "86-13800000000", but
                // only phone is passed to the request below.
                if (!PhoneUtil.checkPhoneNum(areaCode + "-" + phone)) {
                    Toast.makeText(LoginBindPhoneDialogActivity.this, getResources().getString(R.string.login_phone_invald_toast), Toast.LENGTH_SHORT).show();
                    return;
                }

                // The request runs on the io scheduler and its result is delivered on the main
                // thread. Only the success path is handled here, where it shows a toast and starts
                // the countdown.
                OnezNetHttpClient.getService(ComNetworkService.SmsService.class)
                        .getMobileCode(GetMobileScene.Companion.getBindPhone(phone))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new HttpObserver<AdoptPetBusiness.ResponseGetMobileCode>(LoginBindPhoneDialogActivity.this) {
                            @Override
                            public void onSuccess(AdoptPetBusiness.ResponseGetMobileCode responseGetMobileCode) {
                                ShowUtils.toast(ApplicationContext.getContext(), "验证码已发送，请注意查收");
                                LoginBindPhoneDialogActivity.this.onDisplayGetCodeTimer();
                            }
                        });

            }

            @Override
            public void onBindPhoneClick(String phone, String areaCode, String verifyCode) {
                // 绑定手机号
                OnezNetHttpClient.getService(ComNetworkService.SmsService.class)
                        .requestBindingMobile(new RequestBindingMobileScene(phone, verifyCode, mLoginPlatformInfo))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new HttpObserver<AdoptPetBusiness.ResponseBindingMobile>(LoginBindPhoneDialogActivity.this) {
                            @Override
                            public void onSuccess(AdoptPetBusiness.ResponseBindingMobile mobile) {
                                ShowUtils.toast(ApplicationContext.getContext(), "绑定成功");
                                // Subscribers receive the userId, oauthKey and token from the
                                // response, and the event is posted before this activity finishes.
                                EventBus.getDefault().post(new LoginBindSuccessEvent(mobile.getUserId(), mobile.getOauthKey(), mobile.getToken()));
                                LoginBindPhoneDialogActivity.this.finish();       // 绑定成功在这里finish
                            }
                        });
            }
        });
    }

    /**
     * A negative id means no content view under the AbsBaseActivity convention in this package, so
     * the dialog is the only UI.
     */
    @Override
    protected int getLayoutId() {
        return -1;
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    private void onDisplayGetCodeTimer() {
        // Cancels any running countdown so a second successful code request restarts it instead of
        // running two timers.
        onDestoryGetCodeTimer();
        // Emits at once and then every second. Value 0 renders "60s" and value 59 renders "1s".
        // Value 60 maps to 0 and restores the button, and onComplete renders 0 again.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return TAKE_GET_CODE_TIME - aLong;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestoryGetCodeTimer can stop the countdown.
                        mDisposableTimer = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        renderTimer(aLong);
                    }

                    @Override
                    public void onError(Throwable e) {
                        renderTimer(0);
                    }

                    @Override
                    public void onComplete() {
                        renderTimer(0);
                    }
                });
    }

    private void renderTimer(long time) {
        // A positive count shows text such as "42s" and passes false. Zero or less shows the
        // get-code label and passes true.
        if (time > 0) {
            mLoginBindPhoneDialog.updateCodeTime(String.format("%ss", time), false);
        } else {
            mLoginBindPhoneDialog.updateCodeTime(String.format("%s", ApplicationContext.getContext().getString(R.string.login_get_verification_code)), true);
        }
    }

    private void onDestoryGetCodeTimer() {
        // Disposes only a live subscription and then clears the field.
        if (mDisposableTimer != null && !mDisposableTimer.isDisposed()) {
            mDisposableTimer.dispose();
            mDisposableTimer = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish so closing shows no exit animation.
        overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is nulled only when the dialog was still showing. The dialog's dismiss
        // listener sees isFinishing and does not finish again.
        if (mLoginBindPhoneDialog != null && mLoginBindPhoneDialog.isShowing()) {
            mLoginBindPhoneDialog.dismiss();
            mLoginBindPhoneDialog = null;
        }
        // Stops the countdown so no renderTimer call reaches the dialog after destruction.
        onDestoryGetCodeTimer();
    }
}
