/*
 * Empty service contract used as the message home repository's API type.
 */
package com.zenvinia.pet.socialBusiness.page.home.respository;

public interface MessageHomeListService {
}
