package com.zenvinia.pet.socialBusiness.im.bean;

/**
 * JSON payload of a custom IM message, stored as UTF-8 in TIMCustomElem data:
 * {"type":"adoptApplyMessage","desc":"...","action":"..."}. type is one of the TYPE_ constants of
 * IMCustomMessageHandler; desc is the shown text; action (optional) is run by ActionParser on tap.
 */
public class CustomMessageData {
    public String type;
    public String desc;
    public String action;
}
