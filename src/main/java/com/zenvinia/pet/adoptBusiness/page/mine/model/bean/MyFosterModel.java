/*
 * Builds placeholder data. Each new instance takes a demo image URL from DemoUtil, and getDemo
 * asks DemoUtil.getDemoList for a list of this class with a count of 5.
 */
package com.zenvinia.pet.adoptBusiness.page.mine.model.bean;

import com.zenvinia.pet.common.utils.DemoUtil;

import java.util.List;

public class MyFosterModel {
    public String petImageUrl;

    public MyFosterModel(){
        this.petImageUrl = DemoUtil.getDemoImageUrl();
    }

    public static List<MyFosterModel> getDemo() {
        return DemoUtil.getDemoList(MyFosterModel.class, 5);
    }
}
