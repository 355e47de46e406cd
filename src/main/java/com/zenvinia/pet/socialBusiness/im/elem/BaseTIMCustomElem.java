package com.zenvinia.pet.socialBusiness.im.elem;

import com.google.gson.Gson;
import com.tencent.imsdk.TIMCustomElem;
import com.zenvinia.pet.socialBusiness.im.bean.CustomMessageData;

import java.nio.charset.StandardCharsets;

/**
 * A custom element whose data is a CustomMessageData as UTF-8 JSON, the form
 * IMCustomMessageHandler reads back.
 */
public abstract class BaseTIMCustomElem extends TIMCustomElem {
    private static final Gson gson = new Gson();
    private final CustomMessageData mCustomData = new CustomMessageData();

    protected BaseTIMCustomElem(String type, String desc) {
        mCustomData.type = type;
        mCustomData.desc = desc;
        setData(gson.toJson(mCustomData).getBytes(StandardCharsets.UTF_8));
    }

    public String desc() {
        return mCustomData.desc;
    }
}
