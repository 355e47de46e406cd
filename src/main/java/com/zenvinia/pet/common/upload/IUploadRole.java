package com.zenvinia.pet.common.upload;

/**
 * 云存储逻辑抽象类
 */
public interface IUploadRole {


    /**
     *  上传
     * @param key  云存储的path
     * @param filePath 本地文件路径
     * @param listenter 上传结果
     */
    void upload(String key,String filePath, OnezUploadManager.OnUploadResultListenter listenter);
}
