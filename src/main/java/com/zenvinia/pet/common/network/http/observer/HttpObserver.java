/*
 * RxJava observer for Retrofit Response<T> results that checks the HTTP status, then reads a
 * business code and optional prompt from the body by reflection before calling the subclass's
 * onSuccess. A result counts as success only when the HTTP call succeeded, the body is non-null
 * and its code is 200. Codes 40001 and 40003 report an expired user signature to OnezNetCore,
 * 50030 opens the adopt module's auth dialog when that service exists, and any other non-200 code
 * except 50029 goes to onFaild. HTTP errors and null bodies show a toast and then go through
 * onError, which also disposes the subscription via LifeCycleObserver.
 */
package com.zenvinia.pet.common.network.http.observer;

import com.zenvinia.adoptpet.AdoptPetBusiness;
import com.zenvinia.apptool.app.ApplicationContext;
import com.zenvinia.pet.common.app.ApplicationHelper;
import com.zenvinia.pet.common.log.Logo;
import com.zenvinia.pet.common.model.bean.Prompt;
import com.zenvinia.pet.common.network.OnezNetCore;
import com.zenvinia.pet.common.network.http.life.ILifeCycleDelgate;
import com.zenvinia.pet.common.utils.PromptUtils;
import com.zenvinia.pet.common.utils.ShowUtils;
import com.zenvinia.pet.service.ModuleServiceUtil;

import java.lang.reflect.Method;

import retrofit2.Response;

/**
 * HTTP 请求监听
 */

public abstract class HttpObserver<T> extends LifeCycleObserver<Response<T>> {

    private static final String TAG = "HTTP_SIVEN";

    public HttpObserver( ILifeCycleDelgate iLifeCycle) {
        super(iLifeCycle);
    }

    /**
     * With no owner, the weak reference holds null, so the subscription is never registered and is
     * disposed only on error.
     */
    public HttpObserver() {
        super(null);
    }

    @Override
    public void onError(Throwable e) {
        // The superclass chain runs onLifeDestoryCycle, so the subscription is disposed and
        // unregistered before the error is logged.
        super.onError(e);
        Logo.e(e);
    }

    @Override
    public void onNext(Response<T> tResponse) {
        try {
            super.onNext(tResponse);
            if (tResponse.isSuccessful()) {
                T t = tResponse.body();
                if (t != null) {
                    // False means the code was not 200 or reflection failed; in both cases
                    // onSuccess is skipped and this method returns without throwing.
                    if (onHandlerResult(t)) {
                        onSuccess(t);
                    }
                    return;
                } else {
                    ShowUtils.toast(ApplicationContext.getContext(), "请求出现异常");
                }
            } else {
                ShowUtils.toast(ApplicationContext.getContext(), "请求出现异常 " + tResponse.code());
            }
            // Reached only for HTTP errors or null bodies; throwing here sends both cases through
            // the catch below into onError after the toast.
            throw new RuntimeException(tResponse.message());
        } catch (Exception e) {
            // Also catches exceptions thrown by a subclass's onSuccess, turning them into onError.
            onError(e);
        }
    }


    /**
     * Reads code and prompt by reflection. A body lacking getCode, getPrompt or hasPrompt counts
     * as a failure, and reaches onError.
     */
    private boolean onHandlerResult(T t) {
        try {

            Method getCodeMethod = t.getClass().getMethod("getCode");
            Method getPromptMethod = t.getClass().getMethod("getPrompt");
            Method hasPromptMethod = t.getClass().getMethod("hasPrompt");

            int code = -1;
            String desc = "";

            // The casts require getCode to yield an int value and hasPrompt a boolean; any other
            // return type throws.
            code = (int) getCodeMethod.invoke(t);
            boolean hasPrompt = (boolean) hasPromptMethod.invoke(t);
            if (hasPrompt) {
                // Unless the prompt is an AdoptPetBusiness.prompt, this cast throws and the result
                // reaches onError.
                AdoptPetBusiness.prompt prompt = (AdoptPetBusiness.prompt) getPromptMethod.invoke(t);
                desc = prompt.getMsg();
                onHandlerPrompt(prompt);
            }

            if (ApplicationHelper.IS_DEBUG)
                Logo.tag(TAG).d("response:%s , code:%s , desc:%s", t.getClass().getSimpleName(), code, desc);

            // For example, 40003 triggers the signature-expired callback and then leaves the chain
            // to the final return false, so onFaild is not called.
            if (code == 40001 || code == 40003) {
                //用户签名过期
                OnezNetCore.getInstance().onUserSigExpired();
            } else if (code == 50029) {
                // 50029 is rejected silently, with no onFaild call and no dialog.
                return false;
            } else if (code == 50030) {
                if (ModuleServiceUtil.AdoptService.mainService != null) {
                    ModuleServiceUtil.AdoptService.mainService.showAuthDialog();
                }
                return false;
            } else if (code == 200) {
                return true;
            } else {
                // For code 500 on a class named X, desc reads "response result: X , code: 500 ,
                // desc: " followed by the prompt text, which is empty when there is no prompt.
                onFaild(code, String.format("response result: %s , code: %s , desc: %s", t.getClass().getSimpleName(), code, desc));
                return false;
            }
        } catch (Throwable e) {
            // After onError runs, control falls to the final return false, so onNext skips
            // onSuccess.
            onError(e);
        }
        return false;
    }


    /**
     * 处理Prompt
     *
     * @param prompt
     */
    private void onHandlerPrompt(AdoptPetBusiness.prompt prompt) {
        // Runs before the code is checked, so a prompt is processed even when the code leads to
        // failure.
        PromptUtils.parse(new Prompt(prompt));
    }


    public abstract void onSuccess(T t);

    /**
     * The default does nothing; override it to react to non-200 codes other than 40001, 40003,
     * 50029 and 50030.
     */
    public void onFaild(int code, String desc) {
    }
}
