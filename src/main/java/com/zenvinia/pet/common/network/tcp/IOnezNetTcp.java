package com.zenvinia.pet.common.network.tcp;

/**
 * tcp相关请求
 */
public interface IOnezNetTcp {

}
