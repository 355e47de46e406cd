/*
 * Header tab entry with a title, an optional exid string, a redPoint flag that is false by
 * default, and a sort type.
 */
package com.zenvinia.pet.adoptBusiness.page.home.model.bean;

import com.zenvinia.pet.common.utils.DemoUtil;

import java.util.List;

public class NavHeaderModel {
    public String title;
    public boolean redPoint = false;
    public String exid;
    public int sortType;// 1 默认 2 最新

    public NavHeaderModel() {
    }

    public NavHeaderModel(String title, String exid) {
        this.title = title;
        this.exid = exid;
    }

    public NavHeaderModel(String title) {
        this.title = title;
    }


    /**
     * Assumes DemoUtil.getDemoList returns at least two instances; the first gets sortType 1 and
     * the second sortType 2, matching the field's comment.
     */
    public static List<NavHeaderModel> demos() {
        List<NavHeaderModel> navHeaderModels= DemoUtil.getDemoList(NavHeaderModel.class, 2);
        navHeaderModels.get(0).title="默认";
        navHeaderModels.get(0).sortType=1;


        navHeaderModels.get(1).title="最新";
        navHeaderModels.get(1).sortType=2;

        return navHeaderModels;
    }
}
