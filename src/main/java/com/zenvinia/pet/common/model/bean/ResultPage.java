/*
 * Copies the paging summary from a resultPage response into plain fields. The argument must not be
 * null, because each getter is called on it directly.
 */
package com.zenvinia.pet.common.model.bean;

import com.zenvinia.adoptpet.AdoptPetBusiness;

public class ResultPage {
    public int pageNo;
    public int pageSize;
    public int total;
    public int totalPage;

    public ResultPage(AdoptPetBusiness.resultPage resultPage) {
        pageNo = resultPage.getPageNo();
        pageSize = resultPage.getPageSize();
        total = resultPage.getTotal();
        totalPage = resultPage.getTotalPage();
    }
}
