/*
 * JSON-parsed navigation request; its type picks a native page, the in-app web view or a system
 * VIEW intent.
 */
package com.zenvinia.pet.common.action;

import org.json.JSONObject;

public class Action {
    public NavRightButton navRightButton;
    public String navTitle;//标题
    public String url;
    public int type;
    public long id;
    public JSONObject extraData;
}
