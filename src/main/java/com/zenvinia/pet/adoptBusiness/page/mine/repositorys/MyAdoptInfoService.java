/*
 * Declares no methods. MyAdoptInfoRepository passes this interface's class to BaseHttpRepository.
 */
package com.zenvinia.pet.adoptBusiness.page.mine.repositorys;

public interface MyAdoptInfoService {
}
