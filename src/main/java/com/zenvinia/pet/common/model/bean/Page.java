/*
 * Holds paging state for list requests and converts it to a fetchPage message. Callers reset it
 * with toRefresh or advance it with toLoadMore before each fetch.
 */
package com.zenvinia.pet.common.model.bean;

import com.zenvinia.adoptpet.AdoptPetBusiness;

public class Page {

    /**
     * 每页条数
     */
    public int pageSize;

    /**
     * 第几页,从1开始
     */
    public int pageNo;

    public Page(int pageSize, int pageNo) {
        this.pageSize = pageSize;
        this.pageNo = pageNo;
    }

    public AdoptPetBusiness.fetchPage toFetchPage() {
        return AdoptPetBusiness.fetchPage.newBuilder().setPageNo(pageNo).setPageSize(pageSize).build();
    }

    /**
     * 默认值
     * pageSize = 20
     * pageNo = 1
     */
    public static Page toDefault() {
        return new Page(20,1);
    }

    public void toRefresh() {
        pageNo = 1;
    }

    public void toLoadMore() {
        // For example, from the default page 1 the next request asks for page 2 with 20 items.
        pageNo++;
    }
}
