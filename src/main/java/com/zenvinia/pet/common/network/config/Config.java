/*
 * Holds the network settings: app id, device id, default HTTP host, and the https and encryption
 * flags, all as public mutable fields. A Config is filled either through the constructor or
 * through the nested Builder's chained setters followed by build(). The instance method build
 * makes a new Config purely from its arguments and never reads the fields of the object it is
 * called on.
 */
package com.zenvinia.pet.common.network.config;

/**
 * 网络配置信息
 */

public class Config {

    public int appId;

    public String deviceId;

    /**
     * 请求地址
     */
    public String dfHttpHost;

    /**
     * 是否使用 https 与加密开关
     */
    public boolean enableHttps;
    public boolean enableEncryption;

    public Config(int appId, String deviceId, String dfHttpHost, boolean enableHttps, boolean enableEncryption) {
        this.appId = appId;
        this.deviceId = deviceId;
        this.dfHttpHost = dfHttpHost;
        this.enableHttps = enableHttps;
        this.enableEncryption = enableEncryption;
    }

    /**
     * Needs an existing Config only as a receiver; the result copies the arguments, not this
     * object's fields.
     */
    public Config build(int appId, String deviceId, String dfHttpHost, boolean enableHttps, boolean enableEncryption) {
        return new Config(appId, deviceId, dfHttpHost, enableHttps, enableEncryption);
    }

    /**
     * Any field never set keeps its Java default: 0 for appId, null for both strings and false for
     * both flags.
     */
    public static class Builder {
        private int appId;
        private String deviceId;
        private String dfHttpHost;
        private boolean enableHttps;
        private boolean enableEncryption;

        public Builder setAppId(int appId) {
            this.appId = appId;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setDfHttpHost(String dfHttpHost) {
            this.dfHttpHost = dfHttpHost;
            return this;
        }

        public Builder setEnableHttps(boolean enableHttps) {
            this.enableHttps = enableHttps;
            return this;
        }

        public Builder setEnableEncryption(boolean enableEncryption) {
            this.enableEncryption = enableEncryption;
            return this;
        }

        /**
         * Each call returns a new Config, so one builder can produce several instances, each
         * reflecting the setters called so far.
         */
        public Config build() {
            return new Config(appId, deviceId, dfHttpHost, enableHttps, enableEncryption);
        }
    }

}
