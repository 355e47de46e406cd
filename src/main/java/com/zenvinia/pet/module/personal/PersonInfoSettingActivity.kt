/*
 * Shows the signed-in user's name, phone, avatar and auth status, and lets the user change the
 * avatar, open the name editor or start authentication. Each onResume loads the stored UserInfo
 * off the main thread, keeps it in mUserInfo and fills the views from it in renderView. A click on
 * the avatar opens the album picker with crop and compression. The picked Uri is turned into a
 * File on an io thread and uploaded through OnezUploadManager, and the returned url is then sent
 * to the user service as the new avatar.
 */
package com.zenvinia.pet.module.personal

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zenvinia.adoptpet.AdoptPetBusiness
import com.zenvinia.apptool.app.ApplicationContext
import com.zenvinia.apptool.db.entitys.UserInfo
import com.zenvinia.apptool.db.storage.UserInfoStorage
import com.zenvinia.apptool.session.OnezSession
import com.zenvinia.apptool.utils.FileTool
import com.zenvinia.apptool.utils.thread.RxThread
import com.zenvinia.pet.R
import com.zenvinia.pet.common.imageloader.OnezImagLoader
import com.zenvinia.pet.common.manager.AuthManager
import com.zenvinia.pet.common.network.http.OnezNetHttpClient
import com.zenvinia.pet.common.network.http.observer.HttpObserver
import com.zenvinia.pet.common.ui.OnezSimpleLifeActivity
import com.zenvinia.pet.common.ui.StatusBarBuilder
import com.zenvinia.pet.common.ui.ToolBarBuilder
import com.zenvinia.pet.common.upload.OnezUploadManager
import com.zenvinia.pet.mine.MyUserManager
import com.zenvinia.pet.module.auth.AuthActivity
import com.zenvinia.pet.module.personal.activitys.NameChangeActivity
import com.zenvinia.pet.network.AppNetworkService
import com.zenvinia.pet.network.scenes.RequestUpLoadImageScene
import com.sl.utakephoto.compress.CompressConfig
import com.sl.utakephoto.crop.CropOptions
import com.sl.utakephoto.exception.TakeException
import com.sl.utakephoto.manager.ITakePhotoResult
import com.sl.utakephoto.manager.UTakePhoto

import de.hdodenhof.circleimageview.CircleImageView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

/**
 * 个人信息
 */
class PersonInfoSettingActivity : OnezSimpleLifeActivity() {

    companion object {

        /**
         * JvmStatic lets Java callers use PersonInfoSettingActivity.start(context) without going
         * through Companion.
         */
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, PersonInfoSettingActivity::class.java)
            context.startActivity(starter)
        }
    }

    /**
     * Stays null until the first storage load gives a user, and while it is null renderView
     * changes nothing.
     */
    private var mUserInfo: UserInfo? = null

    override fun needTitleBar(builder: ToolBarBuilder.Builder): ToolBarBuilder {
        return builder.bindTitle("个人中心")
            .bindFloat(true)
            .build(this)
    }

    override fun neeStatusBar(builder: StatusBarBuilder.Builder): StatusBarBuilder {
        return builder.setLight(false)
            .build()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_personal_info_setting
    }

    override fun onMounted() {
        super.onMounted()
        // Returning from NameChangeActivity runs onResume, which reloads the user, so an edited
        // name shows up without extra wiring here.
        findViewById<View>(R.id.flUserNameLayout).setOnClickListener {
            startActivity(Intent(this@PersonInfoSettingActivity, NameChangeActivity::class.java))
        }
        // The avatar image and its tip text both open the same picker flow.
        findViewById<CircleImageView>(R.id.mPersonalAvatarView).setOnClickListener { onAvatarClick() }
        findViewById<TextView>(R.id.mPersonalAvatarViewTip).setOnClickListener { onAvatarClick() }
    }

    fun onAvatarClick() {
        // The album opens first, then the picture is cropped with default CropOptions and
        // compressed with a least compress size of 300 before takeSuccess is called.
        UTakePhoto.with(this)
            .openAlbum()
            .setCrop(CropOptions.Builder().create())
            .setCompressConfig(CompressConfig.Builder().setLeastCompressSize(300).create())
            .build(
                object : ITakePhotoResult {
                    override fun takeCancel() {

                    }

                    // Only the first Uri is used, so picking several images uploads just one. An
                    // empty list gives a toast and no upload.
                    override fun takeSuccess(uriList: List<Uri>) {
                        if (uriList.isNotEmpty()) {
                            val uri: Uri = uriList[0]
                            readAddImageViewByLocal(uri)
                        } else {
                            toast("选中的图片为空")
                        }
                    }

                    override fun takeFailure(ex: TakeException) {
                        toast("选择图片出现异常 " + ex.message)
                    }
                }
            )
    }


    /**
     * A null uri returns before the progress dialog is shown, so no dialog is left open on this
     * path.
     */
    private fun readAddImageViewByLocal(uri: Uri?) {
        if (uri == null) {
            return
        }
        showProgressDialog("")
        // The Uri-to-File lookup runs on an io thread; the upload call, or the failure when no
        // file comes back, is switched back to the main thread.
        Observable.just(uri)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { FileTool.getFileFromUri(it, ApplicationContext.getContext()) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onJustUpload(it) }, { dimissProgressDialog(); toast("头像上传失败") })

    }

    /**
     * 上传（修改）头像
     */
    private fun onJustUpload(file: File) {

        // Runs on the main thread after the file lookup. The progress dialog shown before the
        // lookup is dismissed in the HTTP success or failure callbacks, in the upload failure
        // callback, or when the upload gives no url or the activity is finishing.
        OnezUploadManager.getInstance().uploadAvatar(
            OnezSession.getSession().sessionId,
            file.absolutePath,
            object : OnezUploadManager.OnUploadResultListenter {

                // If the activity is finishing, or the upload gives a null url, the dialog is
                // closed with no request and no toast.
                override fun onSuccess(url: String?) {
                    if (!this@PersonInfoSettingActivity.isFinishing) {
                        url?.let {
                            OnezNetHttpClient.getService(AppNetworkService.UserInfoService::class.java)
                                .requestUpdateAvatar(RequestUpLoadImageScene.getAvatarScene(url))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object :
                                    HttpObserver<AdoptPetBusiness.ResponseUpdateAvatar>(this@PersonInfoSettingActivity) {
                                    // The view is loaded from the local file rather than the
                                    // uploaded url, so the new picture shows without a network
                                    // fetch.
                                    override fun onSuccess(t: AdoptPetBusiness.ResponseUpdateAvatar?) {
                                        dimissProgressDialog()
                                        toast("更新成功")
                                        OnezImagLoader.getInstance()
                                            .loadLocalImage(
                                                findViewById<CircleImageView>(R.id.mPersonalAvatarView),
                                                file.absolutePath
                                            )
                                        // Runs only after the server accepted the new avatar.
                                        MyUserManager.updateMyUserInfo()
                                    }

                                    // The base HttpObserver handling runs first, then the dialog
                                    // is closed and the local failure toast is shown.
                                    override fun onFaild(code: Int, desc: String?) {
                                        super.onFaild(code, desc)
                                        dimissProgressDialog()
                                        toast("更新失败")
                                    }
                                })
                        } ?: dimissProgressDialog()

                    } else {
                        dimissProgressDialog()
                    }
                }

                // Failure in the file upload itself, before any update request is made.
                override fun onFaild(reason: String?, ercode: Int) {
                    dimissProgressDialog()
                    toast("头像上传失败")
                }
            }
        )
    }

    /**
     * Reloading here rather than once in onMounted means changes made in NameChangeActivity or
     * AuthActivity appear when the user returns.
     */
    override fun onResume() {
        super.onResume()
        renderUserInfo()
    }

    private fun renderUserInfo() {
        RxThread.action(
            RxThread.normalTransformer,
            object :
                RxThread.IRxActionResultCallback<UserInfo> {
                // Runs on the thread chosen by RxThread.normalTransformer. The !! throws if
                // storage has no user for the current session id.
                override fun onAction(o: Any): UserInfo {
                    return UserInfoStorage.getStorage()
                        .getUser(OnezSession.getSession().sessionId)!!
                }

                // A null result keeps the earlier mUserInfo and leaves the views as they were.
                override fun onReuslt(result: UserInfo?) {
                    result?.let {
                        this@PersonInfoSettingActivity.mUserInfo = it
                        renderView()
                    }
                }
            }
        )
    }

    /**
     * Reads views through findViewById on each call, so it can be called again after every reload.
     */
    private fun renderView() {
        mUserInfo?.let { user ->
            findViewById<TextView>(R.id.tvNameView).text = user.userName
            findViewById<TextView>(R.id.tvPhoneView).text = user.mobile
            OnezImagLoader.getInstance().loadUserAvatar(
                findViewById<CircleImageView>(R.id.mPersonalAvatarView),
                user.avatar
            )

            // The auth state comes from AuthManager, not from the stored UserInfo. Passed shows
            // the auth_pass text in color_34A853, otherwise the auth_none text in color_808080.
            if (AuthManager.getInstance().isCheckAuth) {
                findViewById<TextView>(R.id.tvAuthView)
                    .setTextColor(ContextCompat.getColor(this, R.color.color_34A853))
                findViewById<TextView>(R.id.tvAuthView).text = getString(R.string.auth_pass)
            } else {
                findViewById<TextView>(R.id.tvAuthView)
                    .setTextColor(ContextCompat.getColor(this, R.color.color_808080))
                findViewById<TextView>(R.id.tvAuthView).text = getString(R.string.auth_none)
                // The listener is set only in the not-passed branch, and it stays on the view
                // after a later pass.
                findViewById<FrameLayout>(R.id.flAuthLayout).setOnClickListener {
                    val authManager = AuthManager.getInstance()
                    // Checks again at click time, so a listener left over from an earlier
                    // not-passed render does not open AuthActivity once authentication has passed.
                    if (!authManager.isCheckAuth) {
                        val auth =
                            Intent(this@PersonInfoSettingActivity, AuthActivity::class.java)
                        startActivity(auth)
                    }

                }
            }
        }
    }

}
