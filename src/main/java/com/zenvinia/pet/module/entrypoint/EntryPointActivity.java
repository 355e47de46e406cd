/*
 * Decides where the app goes at launch. It first makes sure the privacy terms were accepted, then
 * asks for storage and location permissions, and finally opens the main screen or the login
 * screen. The privacy dialog's agree callback and the already-agreed branch both lead to
 * requestPermission. That method navigates at once when the permissions are already held, and
 * otherwise leaves navigation to onRequestPermissionsResult. Navigation opens MainActivity once
 * the startup task completes when a session exists; otherwise it opens LoginActivity after a
 * one-second pause, with SplashActivity on top on first run.
 */
package com.zenvinia.pet.module.entrypoint;

import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.zenvinia.apptool.session.OnezSession;
import com.zenvinia.pet.MainActivity;
import com.zenvinia.pet.app.startup.EntryTask;
import com.zenvinia.pet.common.ui.AbsBaseActivity;
import com.zenvinia.pet.common.utils.PermissionUtil;
import com.zenvinia.pet.common.utils.StatusBarUtil;
import com.zenvinia.pet.login.activitys.LoginActivity;
import com.zenvinia.pet.module.splash.SplashActivity;
import com.zenvinia.pet.tools.AppShareprences;
import com.zenvinia.pet.ui.dialog.PrivaceAdoptDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class EntryPointActivity extends AbsBaseActivity {
    
    /**
     * Ties the request made in requestPermission to the result callback; both sides must use this
     * same value, or navigation never happens after the system dialog.
     */
    private final static int PERSMISSION_REQUEST_CODE = 1000;
    
    private static boolean isInit = true;
    
    @Override
    protected int getLayoutId() {
        return -1;
    }
    
    @Override
    protected boolean needTransition() {
        return true;
    }
    
    @Override
    protected void onInitView() {
    
    }
    
    @Override
    protected void onPreInit() {
        StatusBarUtil.setStateBarTextColor(this,false);
    }
    
    @Override
    protected void onMounted() {
        boolean isAgree = AppShareprences.getPrivaceAgree();
        // Until the user agrees, nothing else runs: the dialog's onAgree is the only path in this
        // class that continues the flow.
        if(!isAgree){
            PrivaceAdoptDialog dialog = new PrivaceAdoptDialog(this);
            dialog.show();
            dialog.setListener(new PrivaceAdoptDialog.OnPrivaceAgreeListenter() {
                @Override
                public void onAgree() {
                    requestPermission();
                }
            });
        }else{
            requestPermission();
        }
        
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The app goes on whether the permissions were granted or denied; a denied one only
        // leaves its feature unavailable.
        if(requestCode == PERSMISSION_REQUEST_CODE){
            // 跳转到首页
            doNavToMainPage();
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
       
    }
    
    private void requestPermission() {
        boolean isGranted = PermissionUtil.checkPermissionInActivity(this, PERSMISSION_REQUEST_CODE,
            PermissionUtil.PermissionEnum.WRITE_EXTERNAL_STORAGE,
            PermissionUtil.PermissionEnum.ACCESS_FINE_LOCATION,
            PermissionUtil.PermissionEnum.ACCESS_COARSE_LOCATION);
        // When this is false, navigation is left to onRequestPermissionsResult, which only reacts
        // to PERSMISSION_REQUEST_CODE.
        if(isGranted){
            // 跳转到首页
            doNavToMainPage();
        }
    }
    
    private void doNavToMainPage() {
        // With an existing session, MainActivity opens only from the startup task's completion
        // callback, and EntryTask.clear runs before this activity finishes.
        if(OnezSession.Companion.getSession().hasSession()){
            EntryTask.onStartTask(new EntryTask.IEntryTaskResult() {
                @Override
                public void onComplete() {
                    EntryTask.clear();
                    EntryPointActivity.this.finish();
                    startActivity(new Intent(EntryPointActivity.this,MainActivity.class));
                }
            });
        }else {
            // Without a session, the login screen opens after a one-second delay. The value is
            // delivered on the main thread because the callback finishes this activity and starts
            // others.
            Observable.just(1).delay(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer integer) throws Exception {
                    isInit = false;
                    EntryPointActivity.this.finish();
                    startActivity(new Intent(EntryPointActivity.this, LoginActivity.class));
                    // Started after LoginActivity, so on first run the splash screen sits above
                    // login, and leaving it lands on login.
                    if(SplashActivity.isFrist()){
                        startActivity(new Intent(EntryPointActivity.this, SplashActivity.class));
                    }
                }
            });
        }
    }
}
