/*
 * Uploads the verification photo after a successful check and reports the returned URL to the
 * server. onSyncAuthPic(localPath) stores the path in the shared companion field, then runs the
 * upload through RxThread. When OnezUploadManager reports success, the URL goes out through
 * AuthService.requestUpdateAvatar. Request results are only logged.
 */
package com.zenvinia.pet.module.auth

import com.zenvinia.adoptpet.AdoptPetBusiness
import com.zenvinia.apptool.session.OnezSession
import com.zenvinia.apptool.utils.thread.RxThread
import com.zenvinia.pet.common.log.Logo
import com.zenvinia.pet.common.network.http.OnezNetHttpClient
import com.zenvinia.pet.common.network.http.observer.HttpObserver
import com.zenvinia.pet.common.upload.OnezUploadManager
import com.zenvinia.pet.network.AppNetworkService
import com.zenvinia.pet.network.scenes.RequestUpLoadImageScene

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

// 上传认证照片后，把返回的地址提交给服务端
class AuthSyncHelper {

    companion object{
        /**
         * This single field is shared by every call, and the background step reads it when it
         * runs, not at the moment the public method was called.
         */
        var path:String = ""
         fun onSyncAuthPic(localPath: String){
             path = localPath
             // The action always returns true, so the real outcome comes only from the upload
             // listener.
             RxThread.action(RxThread.backgroundTransformer,object :RxThread.IRxActionCallback{
                 override fun onAction(any: Any?): Boolean {
                     onSyncAuthPic()
                     return true
                 }
             })
         }

        private fun onSyncAuthPic(){
            val onezUploadManager = OnezUploadManager.getInstance()
            // The upload is tied to the current session's id.
            onezUploadManager.uploadAuth(OnezSession.session.sessionId,path,object :OnezUploadManager.OnUploadResultListenter{
                override fun onFaild(reason: String?, ercode: Int) {
                }
                override fun onSuccess(url: String) {

                        justSyncAuthPic(url)


                }

            })
        }

        private fun justSyncAuthPic(url: String){
            // The URL is wrapped by RequestUpLoadImageScene.getAuthScene before it is sent.
            OnezNetHttpClient.getService(AppNetworkService.AuthService::class.java)
                .requestUpdateAvatar(RequestUpLoadImageScene.getAuthScene(url))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :
                    HttpObserver<AdoptPetBusiness.ResponseUpdateAvatar> (){
                    override fun onSuccess(response: AdoptPetBusiness.ResponseUpdateAvatar?) {
                        Logo.d("justSyncAuthPic success")
                    }
                    // onError does not call super, so an error is only logged.
                    override fun onError(e: Throwable) {
                        Logo.d("justSyncAuthPic onError")
                    }
                })
        }

    }




}
