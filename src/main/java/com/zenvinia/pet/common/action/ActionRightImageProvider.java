package com.zenvinia.pet.common.action;

import com.zenvinia.pet.common.R;

import java.util.HashMap;
import java.util.Map;

public class ActionRightImageProvider {

    private static Map<String, Integer> rightImageRes = new HashMap<>();

    static {
        rightImageRes.put("share", R.drawable.ic_web_share);
    }

    /**
     * Only "share" is registered; any other name gets 0 (no button).
     */
    public static int getRes(String name) {
        return rightImageRes.getOrDefault(name, 0);
    }

}
