/*
 * Declares no methods; FunMesageListRespository uses it as its type parameter and getApiService
 * result.
 */
package com.zenvinia.pet.socialBusiness.page.message.respository;

public interface FunMesageListService {
}
