/*
 * Process-wide entry point for networking. init stores the Context and Config, and later calls
 * lazily fetch the HTTP and TCP cores after checking that a host is configured. Service creation
 * and protobuf body encoding are handed to the HTTP core, and createDef uses the configured host.
 * The class also forwards user-signature expiry to a registered AuthStatusListenter and computes a
 * request sign from the current token.
 */
package com.zenvinia.pet.common.network;

import android.content.Context;
import android.text.TextUtils;

import com.google.protobuf.GeneratedMessageV3;
import com.zenvinia.pet.common.network.config.Config;
import com.zenvinia.pet.common.network.config.TokenHelper;
import com.zenvinia.pet.common.network.delgates.AuthStatusListenter;
import com.zenvinia.pet.common.network.http.core.IOnezNetHttp;
import com.zenvinia.pet.common.network.http.core.OnezNetHttpCore;
import com.zenvinia.pet.common.network.tcp.IOnezNetTcp;
import com.zenvinia.pet.common.network.tcp.OnezNetTcpCore;
import com.zenvinia.pet.common.utils.Md5Util;

import okhttp3.RequestBody;

/**
 * Onez 网络请求核心类
 *
 */
public class OnezNetCore {


    private Context mContext;

    /**
     * Only init sets this, and the configuration accessors below read it.
     */
    private Config mConfig;

    private IOnezNetHttp mOnezNetHttpCore;

    private IOnezNetTcp mOnezNetTcpCore;

    private AuthStatusListenter mAuthStatusListenter;

    /**
     * 设置 AuthStatusListenter
     * @param authStatusListenter
     */
    public void setAuthStatusListenter(AuthStatusListenter authStatusListenter) {
        mAuthStatusListenter = authStatusListenter;
    }

    /**
     * 用户签名过期回调
     */
    public void onUserSigExpired() {
        // Does nothing if no listener has been registered.
        if (mAuthStatusListenter != null) {
            mAuthStatusListenter.onUserSigExpired();
        }
    }

    /*********************************单例****************************/
    private static class OnezNetCoreHolder {
        /**
         * The holder class is initialised on the first getInstance call, and class initialisation
         * guarantees exactly one instance without explicit locking.
         */
        private static final OnezNetCore INSTANCE = new OnezNetCore();
    }

    public static OnezNetCore getInstance() {
        return OnezNetCoreHolder.INSTANCE;
    }
    /*********************************单例 End****************************/

    /*********************************public****************************/

    public static void init(Context context, Config config) {
        // Must run before any HTTP use, or checkConfig throws. Calling it again replaces the
        // config but keeps cores that were already fetched.
        getInstance().mConfig = config;
        getInstance().mContext = context;
    }

    /**
     * 检查Config 配置
     */
    private void checkConfig() {
        // A null or empty host counts as not initialised, so every HTTP path and getHost throw in
        // that state.
        if (mConfig == null || TextUtils.isEmpty(mConfig.dfHttpHost)) {
            throw new RuntimeException("OnezNetCore not init!!!");
        }
    }

    private void checkOnezNetHttpCore() {
        checkConfig();
        // The core is fetched once and cached for every later call.
        if (mOnezNetHttpCore == null) {
            mOnezNetHttpCore = OnezNetHttpCore.getCore();
        }
    }

    private void checkOnezNetTcpCore() {
        checkConfig();
        if (mOnezNetTcpCore == null) {
            mOnezNetTcpCore = OnezNetTcpCore.getCore();
        }

    }

    public String getSign() {
        // MD5 of a fixed prefix joined to the current token, so the sign changes whenever the
        // token changes.
        return Md5Util.getMD5String(String.format("%s%s", "password", TokenHelper.Companion.getHelper().getToken()));
    }

    /*********************************HTTP*****************************/

    /**
     * 创建 java 接口服务
     *
     * @param clz  接口类型的对象
     * @param host url
     * @param <T>  接口对象
     */
    public <T> T create(final Class<T> clz, String host) {
        checkOnezNetHttpCore();
        return mOnezNetHttpCore.create(clz, host);
    }

    public <T> T createDef(final Class<T> clz) {
        checkOnezNetHttpCore();
        // Same as create, but uses the host from the Config.
        return mOnezNetHttpCore.create(clz, getHost());
    }


    /**
     * 请求数据进行编码
     */
    public <T extends GeneratedMessageV3> RequestBody toRequestBody(T data) {
        checkOnezNetHttpCore();
        return mOnezNetHttpCore.toRequestBody(data);
    }

    /*********************************HTTP End ****************************/

    /**********************************OnezNetHttp 配置********************/

    /**
     * 获取当前配置的 host
     */
    public String getHost() {
        checkConfig();
        return mConfig.dfHttpHost;
    }

    /**
     * 获取当前配置的APPId
     */
    public int getAppId() {
        // Unlike getHost, this accessor and the three below skip checkConfig, so calling any of
        // them before init throws a NullPointerException.
        return mConfig.appId;
    }

    /**
     * 获取当前配置的设备号
     */
    public String getDeviceId() {
        return mConfig.deviceId;
    }

    /**
     * 是否启用了 https
     */
    public boolean isEnableHttps() {
        return mConfig.enableHttps;
    }

    /**
     * 是否启用了加密
     */
    public boolean isEnableEncryption() {
        return mConfig.enableEncryption;
    }
    /**********************************OnezNetHttp 配置 End********************/
    /*********************************public End****************************/

}
