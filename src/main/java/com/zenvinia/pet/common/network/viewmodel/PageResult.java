/*
 * Pairs a ResultPage with the items of that page; both references are kept as passed and returned
 * as they are.
 */
package com.zenvinia.pet.common.network.viewmodel;

import com.zenvinia.pet.common.model.bean.ResultPage;

import java.util.List;

public class PageResult<T> {
    private ResultPage page;
    private List<T> datas;

    public PageResult(ResultPage page, List<T> datas) {
        this.page = page;
        this.datas = datas;
    }

    public ResultPage getPage() {
        return page;
    }

    public List<T> getDatas() {
        return datas;
    }
}
