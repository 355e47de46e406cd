package com.zenvinia.pet.common.network.repository;

/**
 * 内置api
 */
public class BaseTcpRepository extends BaseRespository {

}
