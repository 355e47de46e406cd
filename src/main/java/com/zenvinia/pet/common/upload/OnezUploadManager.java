/*
 * Single entry point for uploads: getInstance hands out one shared manager, which forwards every
 * upload to the Qiniu-backed IUploadRole it builds in its constructor. The avatar and auth helpers
 * only build a storage key under the user's id before delegating, and the result reaches the
 * caller through OnUploadResultListenter.
 */
package com.zenvinia.pet.common.upload;

import com.zenvinia.apptool.db.DatabaseManager;

/**
 * 文件上传
 */
public class OnezUploadManager {

    private static volatile OnezUploadManager mInstance;
    private IUploadRole iUploadRole;


    public static OnezUploadManager getInstance() {
        // The volatile field and the second null check inside the lock keep concurrent first calls
        // from building two managers.
        if (mInstance == null) {
            synchronized (DatabaseManager.class) {
                if (mInstance == null) {
                    mInstance = new OnezUploadManager();
                }
            }
        }
        return mInstance;
    }

    private OnezUploadManager(){
        iUploadRole = new QiuniuUploadRole();
    }

    /**
     * 上传
     */
    public void upload(String key,String filePath, final OnUploadResultListenter listenter) {
        iUploadRole.upload(key, filePath,listenter);
    }


    public void uploadAvatar(String onezid,String filePath, final OnUploadResultListenter listenter){
        // For onezid "u1" at millis 1000 the key is "u1/avatar/1000", so uploads made at different
        // milliseconds get different keys.
        String key = String.format("%s/avatar/%s",onezid,System.currentTimeMillis());
        upload(key, filePath, listenter);
    }

    public void uploadAuth(String onezid,String filePath, final OnUploadResultListenter listenter){
        String key = String.format("%s/auth/%s",onezid,System.currentTimeMillis());
        upload(key, filePath, listenter);
    }
    public interface OnUploadResultListenter {
        void onSuccess(String path);

        void onFaild(String msg, int result);
    }

}
