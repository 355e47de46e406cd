/*
 * Empty interface that ChatRespository hands its base repository as API type.
 */
package com.zenvinia.pet.socialBusiness.page.chat.respository;

public interface ChatService {
}
