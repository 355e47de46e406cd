/*
 * Declares no methods; SystemMesageListRepository uses it as its type parameter.
 */
package com.zenvinia.pet.socialBusiness.page.message.respository;

public interface SystemMesageListService {
}
