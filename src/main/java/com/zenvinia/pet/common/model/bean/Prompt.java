/*
 * Copies type and msg from a prompt message. A null prompt leaves type at 0 and msg null.
 */
package com.zenvinia.pet.common.model.bean;

import com.zenvinia.adoptpet.AdoptPetBusiness;

public class Prompt {

    public Prompt(AdoptPetBusiness.prompt prompt) {
        if (prompt!=null){
            type = prompt.getType();
            msg = prompt.getMsg();
        }
    }

    public int type;
    public String msg;
}
