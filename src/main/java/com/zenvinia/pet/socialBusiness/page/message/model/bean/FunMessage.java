/*
 * Plain holder for one like notification, with a demo method that returns two fixed sample
 * entries.
 */
package com.zenvinia.pet.socialBusiness.page.message.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 点赞提示项
 */
public class FunMessage {

    public String name; //被点赞人
    public String petName; //宠物名
    public String content;
    public String time;
    public boolean unread;

    /**
     * Each sample sets every field. The first sample is unread and the second is read.
     */
    public static List<FunMessage> demo() {
        List<FunMessage> list = new ArrayList<>();

        FunMessage appMessage = new FunMessage();
        appMessage.content = "点赞";
        appMessage.time = "2019年11月28日  12:13";
        appMessage.unread = true;
        appMessage.name = "丸子";
        appMessage.petName = "包子";
        list.add(appMessage);

        FunMessage appMessage2 = new FunMessage();
        appMessage2.content = "喜欢";
        appMessage2.time = "2019年11月27日  12:34";
        appMessage2.unread = false;
        appMessage2.name = "丸子";
        appMessage2.petName = "豆豆";
        list.add(appMessage2);

        return list;
    }


}
