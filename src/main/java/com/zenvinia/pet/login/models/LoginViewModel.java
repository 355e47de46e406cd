/*
 * Runs the login screen's logic: asking for an SMS code with a countdown, and signing in either by
 * phone and code or through a third-party platform. Both sign-in paths and the bind-phone event
 * end in getUserInfo. It hands the user id, token and profile to AuthorizeDipatcher, then posts
 * the response code to the one shared mNormalResponseResult. The countdown is a single RxJava
 * timer held in mDisposableTimer and published through getMobileCodeTimeLiveData. The instance
 * registers with the default EventBus when constructed and unregisters in onCleared.
 */
package com.zenvinia.pet.login.models;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zenvinia.adoptpet.AdoptPetBusiness;
import com.zenvinia.apptool.app.ApplicationContext;
import com.zenvinia.pet.common.log.Logo;
import com.zenvinia.pet.common.model.bean.LoginPlatformInfo;
import com.zenvinia.pet.common.model.event.LoginBindSuccessEvent;
import com.zenvinia.pet.common.network.repository.IRespositoryResultCallback;
import com.zenvinia.pet.common.network.repository.NormalResponseResult;
import com.zenvinia.pet.common.network.viewmodel.BaseViewModel;
import com.zenvinia.pet.common.ui.LoginBindPhoneDialogActivity;
import com.zenvinia.pet.dispatch.AuthorizeDipatcher;
import com.zenvinia.pet.login.repositorys.LoginRepository;
import com.zenvinia.share.bean.PlatformInfo;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginViewModel extends BaseViewModel<LoginRepository> {

    /**
     * Countdown length in seconds; the timer emits this value first and 0 last.
     */
    private final static int TAKE_GET_CODE_TIME = 60;

    /**
     * Null until the first requestGetMobildCode call, which is why the timer callbacks check it
     * before writing.
     */
    private MutableLiveData<Long> getMobileCodeTimeLiveData;

    private MutableLiveData<AdoptPetBusiness.userInfo> userInfoLiveData;

    /**
     * Handle to the running countdown, set in onSubscribe and used to cancel it before a restart
     * or when the ViewModel is cleared.
     */
    private Disposable mDisposableTimer;

    public LoginViewModel() {
        // The guard avoids registering twice, which the default EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * One instance is shared by both loginAuth overloads and the bind event, so any observer sees
     * every successful login, whichever path produced it.
     */
    public MutableLiveData<NormalResponseResult> mNormalResponseResult = new MutableLiveData<>();

    /**
     * Every caller shown here runs AuthorizeDipatcher.onUpdateUserSession first, so the session is
     * updated before the profile request starts.
     */
    private void getUserInfo(final String userId, final String token) {
        respository.getUserInfo(userId, new IRespositoryResultCallback<AdoptPetBusiness.ResponseUserInfo>() {
            @Override
            public void onCallback(AdoptPetBusiness.ResponseUserInfo responseUserInfo) {
                // Loading is stopped on both outcomes, including the branch that only shows a
                // toast.
                stopLoading();
                if (responseUserInfo.hasUserInfo()) {
                    AuthorizeDipatcher.dispater(userId, token, responseUserInfo.getUserInfo());
                    // Setting the value here, after the profile is dispatched, is what tells
                    // observers the login finished; the missing-profile and error branches post
                    // nothing, so observers see no change.
                    mNormalResponseResult.setValue(new NormalResponseResult(responseUserInfo.getCode()));
                } else {
                    showToast("用户信息异常...");
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure no LiveData value and no message are produced; only the loading
                // indicator is cleared.
                stopLoading();
            }
        });
    }

    public LiveData<NormalResponseResult> loginAuth(String phone, String code) {
        // The loading shown here is cleared by whichever callback runs, and cleared again in
        // getUserInfo after a successful sign-in.
        showLoading("");
        respository.loginAuth(phone, code, new IRespositoryResultCallback<AdoptPetBusiness.ResponseLoginOauth>() {
            @Override
            public void onCallback(AdoptPetBusiness.ResponseLoginOauth responseLoginOauth) {
                stopLoading();
                // An empty user id ends the flow silently; only a non-empty id leads to the
                // session update and profile fetch.
                if (!TextUtils.isEmpty(responseLoginOauth.getUserId())) {
                    AuthorizeDipatcher.onUpdateUserSession(responseLoginOauth.getUserId(), responseLoginOauth.getToken());
                    getUserInfo(responseLoginOauth.getUserId(), responseLoginOauth.getToken());
                }
            }

            @Override
            public void onError(Throwable e) {
                stopLoading();
            }
        });
        // Returned at once, before the request finishes; the result arrives later through this
        // shared LiveData.
        return mNormalResponseResult;
    }

    public LiveData<NormalResponseResult> loginAuth(final PlatformInfo platformInfo) {
        // Unlike the phone overload, this one calls no showLoading, though its callbacks still
        // call stopLoading.
        respository.loginOthersAuth(platformInfo, new IRespositoryResultCallback<AdoptPetBusiness.ResponseLoginOauth>() {
            @Override
            public void onCallback(AdoptPetBusiness.ResponseLoginOauth responseLoginOauth) {
                stopLoading();
                if (!TextUtils.isEmpty(responseLoginOauth.getUserId())) {
                    AuthorizeDipatcher.onUpdateUserSession(responseLoginOauth.getUserId(), responseLoginOauth.getToken());
                    getUserInfo(responseLoginOauth.getUserId(), responseLoginOauth.getToken());
                } else {
                    // no account bound to this platform yet: ask the user to bind a phone number
                    LoginBindPhoneDialogActivity.start(new LoginPlatformInfo(platformInfo.getToken() ,platformInfo.getId(), platformInfo.getType()),
                            ApplicationContext.getContext());
                }
            }

            @Override
            public void onError(Throwable e) {
                stopLoading();
            }
        });
        return mNormalResponseResult;
    }

    /**
     * Returns the countdown LiveData immediately; values start arriving only after the server
     * answers with code 200.
     */
    public LiveData<Long> requestGetMobildCode(String mobile) {
        if (getMobileCodeTimeLiveData == null) {
            getMobileCodeTimeLiveData = new MutableLiveData<>();
        }
        showLoading("");
        respository.getMobileCode(mobile, new IRespositoryResultCallback<AdoptPetBusiness.ResponseGetMobileCode>() {
            @Override
            public void onCallback(AdoptPetBusiness.ResponseGetMobileCode responseGetMobileCode) {
                stopLoading();
                // The toast appears on every successful callback, before the code is checked,
                // while the countdown starts only for 200.
                showToast("验证码已发送，请注意查收");
                if (responseGetMobileCode.getCode() == 200) {
                    onDisplayGetCodeTimer();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are logged and loading cleared; the countdown does not start, so the user
                // can ask again at once.
                Logo.e(e);
                stopLoading();
            }
        });
        return getMobileCodeTimeLiveData;
    }

    private void onDisplayGetCodeTimer() {
        // Cancels any earlier countdown first, so a repeated request restarts at 60 instead of
        // leaving two timers writing into the same LiveData.
        onDestoryGetCodeTimer();
        // counts down from TAKE_GET_CODE_TIME to 0, one tick per second
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(TAKE_GET_CODE_TIME + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        // take(TAKE_GET_CODE_TIME + 1) lets the interval emit ticks 0 through 60,
                        // so this maps tick 0 to 60, tick 1 to 59 and tick 60 to 0, giving 61
                        // values over 60 seconds.
                        return TAKE_GET_CODE_TIME - aLong;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Storing the disposable here is what lets onDestoryGetCodeTimer stop this
                        // timer later.
                        mDisposableTimer = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (getMobileCodeTimeLiveData != null) {
                            getMobileCodeTimeLiveData.setValue(aLong);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Posts 0 again on completion, so observers end on 0 even though the last
                        // onNext already sent 0.
                        if (getMobileCodeTimeLiveData != null) {
                            getMobileCodeTimeLiveData.setValue(0L);
                        }
                    }
                });
    }

    private void onDestoryGetCodeTimer() {
        // Only a live timer is disposed and its reference cleared; calling this with no timer, or
        // a second time, does nothing.
        if (mDisposableTimer != null && !mDisposableTimer.isDisposed()) {
            mDisposableTimer.dispose();
            mDisposableTimer = null;
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Stopping the timer keeps it from writing to LiveData after the ViewModel is gone, and
        // unregistering drops the default bus's reference to this instance.
        onDestoryGetCodeTimer();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected LoginRepository getRespository() {
        // Builds a fresh LoginRepository on each call.
        return new LoginRepository();
    }

    /**
     * Delivered on the main thread, it repeats the session update and profile fetch of a
     * successful login with the user id and token carried by the event, so its result also lands
     * in mNormalResponseResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginBindSuccessEvent(LoginBindSuccessEvent loginBindSuccessEvent) {
        AuthorizeDipatcher.onUpdateUserSession(loginBindSuccessEvent.getUserId(), loginBindSuccessEvent.getToken());
        getUserInfo(loginBindSuccessEvent.getUserId(), loginBindSuccessEvent.getToken());
    }
}
