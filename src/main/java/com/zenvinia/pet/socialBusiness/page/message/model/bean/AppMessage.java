/*
 * Plain holder for one app message, shared by the fun and system lists. from maps each server
 * message to one holder in the same order, and demo returns three fixed sample entries.
 */
package com.zenvinia.pet.socialBusiness.page.message.model.bean;

import com.zenvinia.adoptpet.AdoptPetBusiness;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 系统通知项
 */
public class AppMessage {

    public String content;
    public String time;
    public boolean unread;
    public String id;
    public String action;

    /**
     * The for-each loop throws if the list is null, so the shown callers check for null first. An
     * empty input gives an empty result.
     */
    public static List<AppMessage> from(List<AdoptPetBusiness.petMessage> petMessagesList) {
        List<AppMessage> list = new ArrayList<>();
        for (AdoptPetBusiness.petMessage petMessage : petMessagesList) {
            AppMessage appMessage = new AppMessage();
            appMessage.content = petMessage.getMsgContent();
            appMessage.time = petMessage.getMsgTime();
            // Only a read state of exactly 1 sets unread to true. For example, 0 or 2 give false.
            appMessage.unread = petMessage.getReadState() == 1;
            appMessage.id = petMessage.getMsgId();
            appMessage.action = petMessage.getAction();
            list.add(appMessage);
        }
        return list;
    }

    /**
     * The samples set only content, time and unread, so id and action stay null.
     */
    public static List<AppMessage> demo() {
        List<AppMessage> list = new ArrayList<>();

        AppMessage appMessage = new AppMessage();
        appMessage.content = "您的实名验证已通过，可以发布送养信息或 领养小可爱啦~感谢你对XX的支持~";
        appMessage.time = "2019年11月28日  12:13";
        appMessage.unread = true;
        list.add(appMessage);

        AppMessage appMessage2 = new AppMessage();
        appMessage2.content = "您提交的宠物信息已通过平台审核，现已经发布消息至平台中，感谢您对小可爱的付出~";
        appMessage2.time = "2019年11月27日  12:34";
        appMessage2.unread = false;
        list.add(appMessage2);

        AppMessage appMessage3 = new AppMessage();
        appMessage3.content = "您提交的宠物信息已通过平台审核，现已经发布消息至平台中，感谢您对小可爱的付出~";
        appMessage3.time = "2019年11月27日  12:34 ";
        appMessage3.unread = false;
        list.add(appMessage3);

        return list;
    }


}
