/*
 * Collects a real name, an ID card number and an upper-body photo, then submits them for real-name
 * verification. The camera button checks camera permission and opens AuthCameraActivity, and the
 * photo path comes back through onActivityResult into picPath, where it is also previewed. The
 * verify button validates the inputs, turns the photo into Base64 through RxThread, and sends it
 * with the name and ID number through AuthService. On success it passes the local photo path to
 * AuthSyncHelper, sets the auth flag on AuthManager and finishes, so a camera result must arrive
 * before verification can start.
 */
package com.zenvinia.pet.module.auth

import android.content.Intent
import android.content.pm.PackageManager
import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.zenvinia.adoptpet.AdoptPetBusiness
import com.zenvinia.apptool.utils.thread.RxThread
import com.zenvinia.pet.R
import com.zenvinia.pet.common.imageloader.OnezImagLoader
import com.zenvinia.pet.common.log.Logo
import com.zenvinia.pet.common.manager.AuthManager
import com.zenvinia.pet.common.network.http.OnezNetHttpClient
import com.zenvinia.pet.common.network.http.observer.HttpObserver
import com.zenvinia.pet.common.ui.OnezSimpleLifeActivity
import com.zenvinia.pet.common.ui.StatusBarBuilder
import com.zenvinia.pet.common.ui.ToolBarBuilder
import com.zenvinia.pet.common.utils.PermissionUtil
import com.zenvinia.pet.common.utils.ShowUtils
import com.zenvinia.pet.network.AppNetworkService
import com.zenvinia.pet.network.scenes.RequestVerifiedScene
import com.zenvinia.pet.tools.IdCardUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

class AuthActivity : OnezSimpleLifeActivity() {
    /**
     * Stays null until onActivityResult receives a "path" extra that points to an existing file,
     * and onAuthAction stops while it is null or empty.
     */
    var picPath:String? = null
    /**
     * The permission check and onRequestPermissionsResult share this code, which is how the
     * callback recognises the camera request.
     */
    val REQUEST_CODED = 1100
    override fun onMounted() {
        super.onMounted()
        // The ?. calls leave a button without a listener if its view is not found.
        findViewById<TextView>(R.id.tvAuthPicCamera)?.setOnClickListener {
            toAuthCamera()
        }
        findViewById<TextView>(R.id.tvAuthNowBtn)?.setOnClickListener {
            onAuthAction()
        }
    }

    private fun toAuthCamera(){
        // When the check returns false, the camera does not open here, and
        // onRequestPermissionsResult calls this method again unless the first result is a denial.
        if (PermissionUtil.checkPermissionInActivity(
                this,
                REQUEST_CODED,
                PermissionUtil.PermissionEnum.CAMERA
            )
        ) {
            AuthCameraActivity.start(this)
        }
    }

    //点击校验
    private fun onAuthAction(){
        // The checks run in order: empty name, empty ID, an ID that IdCardUtil rejects, then a
        // missing photo. The first failure shows a toast and returns before the progress dialog
        // appears.
        val realName = findViewById<EditText>(R.id.editAuthName)!!.text.toString()
        val idCardNum = findViewById<EditText>(R.id.editAuthIdentityNum)!!.text.toString()
        if(TextUtils.isEmpty(realName)){
            ShowUtils.toast(this, "输入真实姓名不能为空")
            return
        }

        if(TextUtils.isEmpty(idCardNum)){
            ShowUtils.toast(this, "输入身份证号不能为空")
            return
        }
        if(!IdCardUtil.isIDCard(idCardNum)){
            ShowUtils.toast(this, "输入身份证号不合法")
            return
        }
        if(TextUtils.isEmpty(picPath)){
            ShowUtils.toast(this,"请添加上半身照片")
            return
        }

        Logo.d("start")
        showProgressDialog("正在校验，请稍等...")
        // A null Base64 result becomes "", and onReuslt treats that as a broken photo, closing the
        // dialog instead of sending.
        RxThread.action(RxThread.normalTransformer, object : RxThread.IRxActionResultCallback<String>{
            override fun onAction(any: Any?): String? {
                val base64 = ImageUtils.imageToBase64(picPath)
                return base64 ?: ""
            }

            override fun onReuslt(result: String) {
                if(TextUtils.isEmpty(result)){
                    ShowUtils.toast(this@AuthActivity,"照片出现异常，请重新拍照")
                    dimissProgressDialog()
                    return
                }
                doAuth(result)
            }
        })


    }

    private fun doAuth(picResult:String){
        // No request is sent if the activity started finishing while the photo was being encoded.
        if(!isFinishing){
            justdoAuth(picResult,"")
        }
    }


    private fun justdoAuth(picResult:String,url:String){
        // The name and ID are read again from the fields at send time rather than being passed on
        // from onAuthAction.
        val realName = findViewById<EditText>(R.id.editAuthName)!!.text.toString()
        val idCardNum = findViewById<EditText>(R.id.editAuthIdentityNum)!!.text.toString()
        // Subscribing on io and observing on the main thread lets the callbacks dismiss the
        // dialog, show toasts and call finish().
        OnezNetHttpClient.getService(AppNetworkService.AuthService::class.java)
            .requestVerifiedInfo(RequestVerifiedScene(picResult, realName, idCardNum,url))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                HttpObserver<AdoptPetBusiness.ResponseSmyz> (this){
                override fun onSuccess(response: AdoptPetBusiness.ResponseSmyz?) {
                    dimissProgressDialog()
                    ShowUtils.toast(this@AuthActivity,"验证成功")
                    // AuthSyncHelper keeps this path in its companion object and carries on with
                    // the upload from there, independently of this activity.
                    AuthSyncHelper.onSyncAuthPic(picPath!!)
                    val authManager = AuthManager.getInstance()
                    authManager.setCheckAuth(true)
                    Logo.d("end")
                    finish()

                }
                override fun onFaild(code: Int, desc: String?) {
                    // The base failure handling runs first, then the dialog closes so the user can
                    // tap verify again.
                    super.onFaild(code, desc)
                    dimissProgressDialog()
                }
            })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result carrying "path" is handled, whatever requestCode and resultCode are. For
        // example, a path to a deleted file shows the retake toast and keeps the previous picPath.
        if(data != null && data.hasExtra("path")){
            var path = data.getStringExtra("path")
            if(!TextUtils.isEmpty(path)  && File(path!!).exists()){
                    picPath = path
                OnezImagLoader.getInstance().loadLocalImage(findViewById<ImageView>(R.id.ivAuthImagview),picPath)
            }else{
                ShowUtils.toast(this,"照片出现异常，请重新拍照")
            }
        }

    }






    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CODED) {
            // 拍照权限被拒绝
            if (grantResults.size > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                toast("请开启拍照权限")
            } else {
                // 已授权，重新打开相机
                toAuthCamera()
            }
        }
    }

    override fun needTitleBar(builder: ToolBarBuilder.Builder?): ToolBarBuilder {
        // Both the builder passed in and bindTitle's result are assumed to be non-null.
        return builder!!.bindTitle("实名认证")!!.build(this)
    }

    override fun neeStatusBar(builder: StatusBarBuilder.Builder?): StatusBarBuilder {
        return builder!!.setLight(true).build()
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_auth
    }
}
