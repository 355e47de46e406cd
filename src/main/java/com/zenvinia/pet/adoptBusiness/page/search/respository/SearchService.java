/*
 * Declares an API interface that has no endpoint methods.
 */
package com.zenvinia.pet.adoptBusiness.page.search.respository;

public interface SearchService {

}
