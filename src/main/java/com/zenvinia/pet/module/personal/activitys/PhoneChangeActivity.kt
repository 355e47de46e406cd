/*
 * Moves the signed-in account to a new phone number: the user types a number, asks for an SMS
 * code, types the code and submits. Text watchers on both fields keep the submit button enabled
 * only while both are filled. getSmsCode checks the number, asks for a code and, on success,
 * starts a 60-second countdown that locks the code button. onChangePhone sends the number and
 * code; on success doLogout signs out on the server and then calls OnezCore.logout.
 * mDisposableTimer is the only shared state, holding the single countdown subscription, which is
 * replaced on each new code and disposed in onDestroy.
 */
package com.zenvinia.pet.module.personal.activitys

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zenvinia.adoptpet.AdoptPetBusiness
import com.zenvinia.apptool.utils.PhoneUtil
import com.zenvinia.pet.R
import com.zenvinia.pet.app.OnezCore
import com.zenvinia.pet.common.network.http.OnezNetHttpClient
import com.zenvinia.pet.common.network.http.observer.HttpObserver
import com.zenvinia.pet.common.network.scenes.GetMobileScene
import com.zenvinia.pet.common.ui.OnezSimpleLifeActivity
import com.zenvinia.pet.common.ui.StatusBarBuilder
import com.zenvinia.pet.common.ui.ToolBarBuilder
import com.zenvinia.pet.common.utils.TextWatcherAdapter
import com.zenvinia.pet.mine.MyUserManager
import com.zenvinia.pet.network.AppNetworkService
import com.zenvinia.pet.network.scenes.RequestUpdateMobileScene

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class PhoneChangeActivity : OnezSimpleLifeActivity() {

    /**
     * Subscription of the running countdown, or null when none has started or it was cleared by
     * onDestoryGetCodeTimer.
     */
    private var mDisposableTimer : Disposable? = null

    /**
     * Lockout length in seconds; the timer emits TAKE_GET_CODE_TIME + 1 values, from 60 down to 0.
     */
    private val TAKE_GET_CODE_TIME = 60

    override fun needTitleBar(builder: ToolBarBuilder.Builder): ToolBarBuilder =
        builder.bindTitle("更换手机").build(this)

    override fun neeStatusBar(builder: StatusBarBuilder.Builder?): StatusBarBuilder =
        builder!!.setLight(false).build()

    override fun getLayoutId(): Int = R.layout.activity_phone_change

    override fun onMounted() {
        super.onMounted()

        findViewById<EditText>(R.id.editInputPhone).addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)

                renderButton()
            }
        } )
        findViewById<EditText>(R.id.editInputCode)?.addTextChangedListener(object:TextWatcherAdapter(){
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                renderButton()
            }
        })
        findViewById<TextView>(R.id.tvChangePhoneBtn)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                onChangePhone()
            }
        })
        findViewById<TextView>(R.id.tvGetSmsCode)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                getSmsCode()
            }
        })
    }

    @SuppressLint("CheckResult")
    override fun onDestroy() {
        super.onDestroy()
        // Stops the interval so it no longer writes to this activity's views after it is
        // destroyed.
        onDestoryGetCodeTimer()

    }

    private fun renderButton() {
        // toString is called on a nullable value, so a missing view would give the text "null"
        // rather than an empty string.
        val phone = findViewById<EditText>(R.id.editInputPhone)?.text.toString()
        val code = findViewById<EditText>(R.id.editInputCode)?.text.toString()

        // Only emptiness is checked here; the phone format is checked only in getSmsCode, not
        // before submitting.
        findViewById<TextView>(R.id.tvChangePhoneBtn).isEnabled = !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)
    }

    private fun getSmsCode() {
        val phone = findViewById<EditText>(R.id.editInputPhone)?.text.toString()

        // An invalid number shows a toast and returns, so no request is sent and no countdown
        // starts.
        if (!PhoneUtil.isChinaPhoneLegal(phone)) {
            toast(getString(R.string.phone_no_vaild))
            return
        }

        // The request runs on the io scheduler and its result comes back on the main thread, so
        // onSuccess can touch views. Failure goes to HttpObserver's own onFaild, which is not
        // overridden here.
        OnezNetHttpClient.getService<AppNetworkService.SmsService>(AppNetworkService.SmsService::class.java)
            .getMobileCode(GetMobileScene.getChangePhone(phone))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpObserver<AdoptPetBusiness.ResponseGetMobileCode> (this) {
                override fun onSuccess(data: AdoptPetBusiness.ResponseGetMobileCode?) {

                    toast("验证码已发送，请注意查收")

                    // The countdown starts only once the server has accepted the code request.
                    onDisplayGetCodeTimer()
                }
            } )
    }

    @SuppressLint("CheckResult")
    private fun onChangePhone() {
        val phone = findViewById<EditText>(R.id.editInputPhone)?.text.toString()
        val code = findViewById<EditText>(R.id.editInputCode)?.text.toString()

        // The dialog stays open through both the update request and the sign-out. It is closed on
        // update failure, or when the server accepts or refuses the sign-out.
        showProgressDialog("")

        OnezNetHttpClient.getService<AppNetworkService.UserInfoService>(AppNetworkService.UserInfoService::class.java)
            .requestUpdateMobile(RequestUpdateMobileScene(phone, code))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpObserver<AdoptPetBusiness.ResponseUpdateMobile>(this) {
                override fun onSuccess(data: AdoptPetBusiness.ResponseUpdateMobile?) {
                    // The progress dialog stays open here; doLogout closes it when the sign-out
                    // finishes.
                    doLogout()
                }

                override fun onFaild(code: Int, desc: String?) {
                    super.onFaild(code, desc)
                    dimissProgressDialog()
                }
            } )
    }

    private fun doLogout() {
        MyUserManager.signOut(object : HttpObserver<AdoptPetBusiness.ResponseSignOut> (this) {

            override fun onSuccess(data: AdoptPetBusiness.ResponseSignOut?) {
                dimissProgressDialog()

                toast("更换成功，请重新登录")

                OnezCore.logout(this@PhoneChangeActivity)
            }

            override fun onFaild(code: Int, desc: String?) {
                super.onFaild(code, desc)
                // On sign-out failure the dialog closes and the user stays on this screen, still
                // signed in.
                dimissProgressDialog()
            }
        })
    }

    // Counts down once per second from TAKE_GET_CODE_TIME to 0
    @SuppressLint("CheckResult")
    private fun onDisplayGetCodeTimer() {
        // Disposing any earlier subscription first ensures two timers never write the label at
        // once.
        onDestoryGetCodeTimer()
        // With no initial delay the first tick comes at once. take(61) gives ticks t = 0..60, and
        // the map turns them into 60..0, so t = 0 shows "60S" and t = 60 gives 0, which re-enables
        // the button. interval emits off the main thread, hence the observeOn.
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(TAKE_GET_CODE_TIME + 1L)
            .map(object : Function<Long, Long> {
                override fun apply(t: Long): Long {
                    return TAKE_GET_CODE_TIME - t
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onNext(t: Long) {
                    renderTimer(t)
                }

                override fun onSubscribe(d: Disposable) {
                    // The disposable is kept so onDestoryGetCodeTimer can cancel the countdown.
                    mDisposableTimer = d
                }

                override fun onError(e: Throwable) {
                    // Both error and completion render 0, so the button is never left locked on a
                    // number.
                    renderTimer(0)
                }

                override fun onComplete() {
                    renderTimer(0)
                }
            })
    }

    private fun renderTimer(seconds: Long) {
        // 0 restores the enabled button and its label; any other value disables it and shows the
        // seconds, e.g. 42 gives "42S", in grey.
        if (seconds == 0L) {
            findViewById<TextView>(R.id.tvGetSmsCode).isEnabled = true
            findViewById<TextView>(R.id.tvGetSmsCode).text = getString(R.string.login_get_verification_code)
            findViewById<TextView>(R.id.tvGetSmsCode).setTextColor(ContextCompat.getColor(this, R.color.color_FF6666))
        } else {
            findViewById<TextView>(R.id.tvGetSmsCode).isEnabled = false
            findViewById<TextView>(R.id.tvGetSmsCode).text = String.format("%sS", seconds)
            findViewById<TextView>(R.id.tvGetSmsCode).setTextColor(ContextCompat.getColor(this, R.color.color_808080))
        }
    }

    private fun onDestoryGetCodeTimer() {
        // Disposes only a live subscription and then clears the field; with no timer, or one
        // already disposed, it does nothing.
        if (null != mDisposableTimer && !mDisposableTimer!!.isDisposed) {
            mDisposableTimer?.dispose()
            mDisposableTimer = null
        }
    }
}
