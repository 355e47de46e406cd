/*
 * Quick-reply entry holding the type code and content text, copied once from normalReply at
 * construction.
 */
package com.zenvinia.pet.socialBusiness.page.chat.model.bean;

import com.zenvinia.adoptpet.AdoptPetBusiness;

public class NormalReply {

    public int type;
    public String content;

    public NormalReply(AdoptPetBusiness.normalReply normalReply){
        this.type = normalReply.getType();
        this.content = normalReply.getContent();
    }
}
