/*
 * Plain holder for one message row: avatar URL, nickname, content, time text and unread count. It
 * also has a factory of sample rows. demos builds four beans with unread counts 1, 100, 0 and -1,
 * then adds them in order four times. The result is sixteen entries that share those four
 * instances.
 */
package com.zenvinia.pet.socialBusiness.page.home.model.bean;

import java.util.ArrayList;
import java.util.List;

public class HomeMessageBean {
    public String avatarUrl;
    public String nickName;
    public String content;
    public String time;
    public int unRead;


    /**
     * Because the entries repeat the same objects, changing a field on one changes every fourth
     * position: editing entry 1 also changes entries 5, 9 and 13.
     */
    public static List<HomeMessageBean> demos() {
        List<HomeMessageBean> msgData = new ArrayList<>();
        HomeMessageBean homeMessageBean1 = new HomeMessageBean();
        homeMessageBean1.avatarUrl = "http://s2.nowlooker.com/uploads/201708/02/5/150166461777543.jpeg";
        homeMessageBean1.content = "你这只二哈好可爱呀";
        homeMessageBean1.nickName = "傻傻二哈";
        homeMessageBean1.time = "21:59";
        homeMessageBean1.unRead = 1;

        HomeMessageBean homeMessageBean2 = new HomeMessageBean();
        homeMessageBean2.avatarUrl = "https://m.360buyimg.com/pop/jfs/t23155/211/1786853682/31072/bbcc4fac/5b696f54Nbc977668.jpg";
        homeMessageBean2.content = "在吗？";
        homeMessageBean2.nickName = "边牧";
        homeMessageBean2.time = "13:21";
        homeMessageBean2.unRead = 100; //测试100

        HomeMessageBean homeMessageBean3 = new HomeMessageBean();
        homeMessageBean3.avatarUrl = "http://s2.nowlooker.com/uploads/201708/02/5/150166461777543.jpeg";
        homeMessageBean3.content = "我想收养我想收养我想收养我想收养我想收养我想收养我想收养我想收养...";
        homeMessageBean3.nickName = "仙女";
        homeMessageBean3.time = "11:33";
        homeMessageBean3.unRead = 0;

        HomeMessageBean homeMessageBean4 = new HomeMessageBean();
        homeMessageBean4.avatarUrl = "http://s2.nowlooker.com/uploads/201708/02/5/150166461777543.jpeg";
        homeMessageBean4.content = "我想收养我想收养我想收养我想收养我想收养我想收养我想收养我想收养...";
        homeMessageBean4.nickName = "仙女";
        homeMessageBean4.time = "11:33";
        homeMessageBean4.unRead = -1;


        // Adding order 1, 2, 3, 4 repeated four times gives sixteen entries; entry i is the same
        // object as entry i mod 4.
        msgData.add(homeMessageBean1);
        msgData.add(homeMessageBean2);
        msgData.add(homeMessageBean3);
        msgData.add(homeMessageBean4);
        msgData.add(homeMessageBean1);
        msgData.add(homeMessageBean2);
        msgData.add(homeMessageBean3);
        msgData.add(homeMessageBean4);
        msgData.add(homeMessageBean1);
        msgData.add(homeMessageBean2);
        msgData.add(homeMessageBean3);
        msgData.add(homeMessageBean4);
        msgData.add(homeMessageBean1);
        msgData.add(homeMessageBean2);
        msgData.add(homeMessageBean3);
        msgData.add(homeMessageBean4);
        return msgData;
    }

}
