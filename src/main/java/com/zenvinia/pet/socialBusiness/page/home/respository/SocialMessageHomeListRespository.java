/*
 * Binds the base HTTP repository to the empty message home service interface by returning that
 * interface's class as its API service type.
 */
package com.zenvinia.pet.socialBusiness.page.home.respository;

import com.zenvinia.pet.common.network.repository.BaseHttpRepository;

/**
 * @description: 消息资源仓库
 */
public class SocialMessageHomeListRespository extends BaseHttpRepository<MessageHomeListService> {
    @Override
    protected Class<MessageHomeListService> getApiService() {
        return MessageHomeListService.class;
    }

}
