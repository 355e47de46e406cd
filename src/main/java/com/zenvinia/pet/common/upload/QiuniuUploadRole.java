/*
 * Uploads a local file to Qiniu cloud storage in two steps: it first asks the app server for an
 * upload token over Retrofit and RxJava, then hands the file, key and token to the Qiniu SDK.
 * Every outcome goes to the listener: the storage key on success, code -1 when no usable token is
 * obtained, and code 0 when the upload itself fails. One UploadManager is held per role and reused
 * for every upload.
 */
package com.zenvinia.pet.common.upload;

import android.text.TextUtils;

import com.zenvinia.adoptpet.AdoptPetBusiness;
import com.zenvinia.pet.common.log.Logo;
import com.zenvinia.pet.common.network.http.OnezNetHttpClient;
import com.zenvinia.pet.common.network.http.observer.HttpObserver;
import com.zenvinia.pet.common.network.http.scene.RequestScene;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 七牛云存储
 */
public class QiuniuUploadRole implements IUploadRole {

    // 创建UploadManager对象
    private UploadManager mUploadManager = new UploadManager();

    @Override
    public void upload(String key, String filePath, OnezUploadManager.OnUploadResultListenter listenter) {
        getToken(key,filePath,listenter);
    }

    /**
     * 获取token
     */
    private void getToken(String key, String filePath, OnezUploadManager.OnUploadResultListenter listenter) {
        // The request runs on the IO scheduler and its result is delivered on the Android main
        // thread, so the token-step callbacks reach the listener on the UI thread.
        Observable<Response<AdoptPetBusiness.ResponseQiNiuToken>> observable = OnezNetHttpClient.getService(QiniuService.class).requestQiNiuToken(new RequestQiNiuTokenScene());
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpObserver<AdoptPetBusiness.ResponseQiNiuToken>() {
            @Override
            public void onSuccess(AdoptPetBusiness.ResponseQiNiuToken t) {
                if (t != null) {
                    String token = t.getToken();
                    Logo.d("qiniu token:%s", TextUtils.isEmpty(token) ? "empty" : "obtained");
                    // An empty token fails early with -1 instead of being passed to the SDK.
                    if (TextUtils.isEmpty(token)) {
                        listenter.onFaild("token为空", -1);
                        return;
                    }
                    QiuniuUploadRole.this.doUpload(key, filePath, token, listenter);
                } else {
                    listenter.onFaild("token获取失败", -1);
                }
            }

            @Override
            public void onError(Throwable t) {
                // Keeps HttpObserver's own error handling before reporting the token failure.
                super.onError(t);
                listenter.onFaild("token获取失败", -1);
            }
        });
    }


    /**
     * 开始上传
     */
    private void doUpload(String key, String filePath, String token, final OnezUploadManager.OnUploadResultListenter listenter) {
        mUploadManager.put(filePath, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // Any response that isOK rejects counts as failure; only the fixed text and code 0
                // reach the listener, not the ResponseInfo details.
                if (info.isOK()) {
                    listenter.onSuccess(key);
                } else {
                    Logo.i("qiniu", "Upload Fail");
                    listenter.onFaild("Upload Fail", 0);
                }
            }

        }, null);
    }


    /**
     * QiNiu服务接口调用
     */
    public interface QiniuService {
        /**
         * 获取token
         */
        @POST("/petApi/onez/api/qiniu/requestQiNiuToken")
        Observable<Response<AdoptPetBusiness.ResponseQiNiuToken>> requestQiNiuToken(@Body RequestScene scene);
    }


    /**
     * 获取token
     */
    public class RequestQiNiuTokenScene extends RequestScene<AdoptPetBusiness.RequestQiNiuToken> {

        @Override
        public AdoptPetBusiness.RequestQiNiuToken build() {
            // The token request carries only the common header from getHead.
            return AdoptPetBusiness.RequestQiNiuToken.newBuilder().setHead(getHead()).build();
        }
    }

}
