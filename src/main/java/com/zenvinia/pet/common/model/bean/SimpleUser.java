/*
 * User summary whose avatar defaults to a demo image URL. getDemo builds five instances through
 * DemoUtil.
 */
package com.zenvinia.pet.common.model.bean;

import com.zenvinia.pet.common.utils.DemoUtil;

import java.util.List;

public class SimpleUser {
   public String avatar = DemoUtil.getDemoImageUrl();
   public String userId;
   public String nickName;

   public static List<SimpleUser> getDemo(){
      return DemoUtil.getDemoList(SimpleUser.class,5);
   }
}
