/*
 * Declares an empty bean class with no fields or methods.
 */
package com.zenvinia.pet.adoptBusiness.page.search.model.bean;

public class HistorySearchBean {
}
