/*
 * Runs startup work off the main thread. A computation-thread task asks for a user-info update and
 * schedules the completion callback on the main thread after 1000 ms. It then connects IM and
 * push. The callback sits in a static field that is nulled after firing or by clear(), so only the
 * latest listener is notified, and at most once.
 */
package com.zenvinia.pet.app.startup;

import com.zenvinia.apptool.utils.thread.ExecuteThread;
import com.zenvinia.apptool.utils.thread.ThreadUtil;
import com.zenvinia.apptool.utils.thread.TriggerExecutor;
import com.zenvinia.pet.common.push.PushManager;
import com.zenvinia.pet.mine.MyUserManager;
import com.zenvinia.pet.service.ModuleServiceUtil;

public class EntryTask {

    /**
     * Static, so it keeps the caller referenced until the callback fires or clear() runs.
     */
    private static IEntryTaskResult mIEntryTaskResult;

    public static void onStartTask(IEntryTaskResult iEntryTaskResult){
        mIEntryTaskResult = iEntryTaskResult;
        ThreadUtil.Companion.executor(new TriggerExecutor() {
            @Override
            public boolean execute() {
                refreshToken();
                onLoginOthers();       //IM登录和推送连接
                return false;
            }
        }, ExecuteThread.Companion.computation());
    }

    private static void refreshToken(){
        onQueryUserInfo();
        // onComplete is scheduled 1000 ms after updateMyUserInfo returns. Nothing here waits on
        // that update's result.
        ThreadUtil.Companion.executor(new TriggerExecutor() {
            @Override
            public boolean execute() {
                if (mIEntryTaskResult != null) {
                    mIEntryTaskResult.onComplete();
                }
                // Nulling the field drops the caller reference and makes any later scheduled run
                // skip the callback.
                mIEntryTaskResult = null;
                return false;
            }
        }, ExecuteThread.Companion.mainThread(),1000);
    }

    /**
     * 登录第三方相关  IM登录、推送绑定
     */
    private static void onLoginOthers(){
        ModuleServiceUtil.SocialService.mainService.connectIm();
        PushManager.Companion.get().connect();
    }

    /**
     * 查询用户信息
     */
    private static void onQueryUserInfo() {
        MyUserManager.updateMyUserInfo();
    }

    /**
     * Lets a caller cancel the pending notification. The scheduled main-thread task still runs but
     * finds null.
     */
    public static void clear(){
        mIEntryTaskResult = null;
    }

    public interface IEntryTaskResult{
        void onComplete();
    }
}
